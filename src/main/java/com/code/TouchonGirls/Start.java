/*
 * Keeps no state of its own. It only wires the start button and the back key to the game and exit
 * screens, and the tests drive both routes.
 */
package com.code.TouchonGirls;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Launcher: its button opens the game, and back goes to the exit screen.
 */
public class Start extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start);

        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Start.this, DetailsActivity.class);
                // The game receives id 0. The tests only check that this extra is present.
                i.putExtra("id", 0);
                startActivity(i);
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ExitActivity.class));
        // finish takes Start off the back stack, so leaving the exit screen does not land here.
        // The exit screen's No button starts Start anew with CLEAR_TOP.
        finish();
    }
}
