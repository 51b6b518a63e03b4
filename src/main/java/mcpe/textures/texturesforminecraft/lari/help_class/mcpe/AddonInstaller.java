/*
 * Reads and writes JSON with Gson. It parses a Data object from raw bytes, a list of global pack
 * entries from a file, and a single pack manifest from a file, and it writes the global list back
 * to a file. Failures are printed and turned into a fallback value instead of being thrown: null
 * for Data and the single manifest, an empty list for the global file, and false for the write.
 * The Type constants are built once and reused for every parse.
 */
package mcpe.textures.texturesforminecraft.lari.help_class.mcpe;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import mcpe.textures.texturesforminecraft.lari.data.Data;

public class AddonInstaller {
    /**
     * The anonymous TypeToken subclasses capture generic types, such as List<ResourcePackGlobal>,
     * that erasure would otherwise hide from Gson.
     */
    private static final Type DATA_TYPE = new TypeToken<Data>() {
    }.getType();
    private static final Type RESOURCE_GLOBAL_TYPE = new TypeToken<List<ResourcePackGlobal>>() {
    }.getType();
    private static final Type RESOURCE_TYPE = new TypeToken<ResourcePack>() {
    }.getType();


    public static Data parseJson(byte[] json) {
        Data data = null;
        try {
            Gson gson = new Gson();
            // The bytes are decoded with the platform default charset, because no charset is
            // passed to the reader.
            InputStreamReader inputStreamReader = new InputStreamReader(new ByteArrayInputStream(json));
            JsonReader jsonReader = new JsonReader(inputStreamReader);
            data = gson.fromJson(jsonReader, DATA_TYPE);
            inputStreamReader.close();
            jsonReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return data;
    }


    public static List<ResourcePackGlobal> parseGlobalManifestFile(File manifest) {
        Gson gson = new Gson();
        // Catching Throwable means a missing file, unreadable file or malformed JSON all return an
        // empty list instead of propagating.
        try (JsonReader reader = new JsonReader(new FileReader(manifest))) {
            return gson.fromJson(reader, RESOURCE_GLOBAL_TYPE);
        } catch (Throwable e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static ResourcePack parseManifestFile(File manifest) {
        Gson gson = new Gson();
        try (JsonReader reader = new JsonReader(new FileReader(manifest))) {
            return gson.fromJson(reader, RESOURCE_TYPE);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * FileOutputStream without append truncates the file, so the whole list replaces the previous
     * contents. The method returns true only after the writer has been closed, which flushes the
     * JSON text to the stream.
     */
    public static boolean writerDataToGlobalFile(File file, List<ResourcePackGlobal> global) {
        Gson gson = new Gson();
        String data = gson.toJson(global);
        try (FileOutputStream fOut = new FileOutputStream(file)) {
            OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
            myOutWriter.append(data);
            myOutWriter.close();
            fOut.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
