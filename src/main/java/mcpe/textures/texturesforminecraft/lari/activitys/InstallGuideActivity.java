package mcpe.textures.texturesforminecraft.lari.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import mcpe.textures.texturesforminecraft.lari.R;

/**
 * The install guide, or with the extra "submit" set to true, how to submit a pack.
 */
public class InstallGuideActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.install_guide);
        ((TextView) findViewById(R.id.guide)).setText(getIntent().getBooleanExtra("submit", false) ? R.string.submit_guide : R.string.install_guide);
    }
}
