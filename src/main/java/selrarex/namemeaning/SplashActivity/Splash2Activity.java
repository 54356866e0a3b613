/*
 * Shows the splash layout and opens SearchNameActivity when its start button is pressed; the
 * splash is not finished, so it stays on the back stack under the search screen.
 */
package selrarex.namemeaning.SplashActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import selrarex.namemeaning.R;
import selrarex.namemeaning.activity.SearchNameActivity;

public class Splash2Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash2);
        findViewById(R.id.button_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Splash2Activity.this, SearchNameActivity.class));
            }
        });
    }
}
