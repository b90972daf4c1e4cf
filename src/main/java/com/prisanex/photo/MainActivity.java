/*
 * Opens PhotoDetailsCommonActivity on every file listed in the designs asset folder, starting at
 * position 0, and finishes at once, so the launcher itself never stays on screen.
 */
package com.prisanex.photo;

import android.content.Intent;
import android.os.Bundle;

import com.prisanex.photo.utils.Logger;
import com.prisanex.pinchzoom.PhotoDetailsCommonActivity;

import java.io.IOException;

/**
 * Launcher: opens the viewer on the bundled designs.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent = new Intent(this, PhotoDetailsCommonActivity.class);
            intent.putExtra("img_path", getAssets().list("designs"));
            intent.putExtra("position", 0);
            intent.putExtra("category", "designs");
            startActivity(intent);
        } catch (IOException e) {
            Logger.logError("MainActivity", e.getMessage());
        }
        // Also runs after a failed listing: the error is only logged, and this activity closes
        // with no viewer started.
        finish();
    }
}
