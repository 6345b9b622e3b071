/*
 * Inflates the selfadv layout and wires its btnGetApp button to start an ACTION_VIEW intent for a
 * market: details URI, so whatever store app handles that scheme opens the listing for
 * com.evvedor.paheli.
 */
package com.evvedor.CricQuiz;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

/**
 * The self-advertisement page that MainMenu.runAdvt opens: it points to the maker's other app.
 */
public class SelfAdvPage extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selfadv);

        findViewById(R.id.btnGetApp).setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.evvedor.paheli"));
                startActivity(intent);
            }
        });
    }
}
