#!/usr/bin/env bash
# Catalogue stand-in: serves the sample catalogue in stubs/catalogue (data.json, pack images and
# pack zips) on this machine at http://localhost:8765/, the address in R.string.url_data.
exec python3 -m http.server 8765 --bind 127.0.0.1 --directory "$(dirname "$0")/catalogue"
