/*
 * Reads a name from a text field and, when the search button is pressed, stores it in a static
 * field and opens HomeActivity with no extras, so the name travels only through that field.
 */
package selrarex.namemeaning.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import selrarex.namemeaning.R;

public class SearchNameActivity extends AppCompatActivity {
    /**
     * The typed name; HomeActivity reads it when it starts.
     */
    public static String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_name);
        final EditText editText_name = findViewById(R.id.edittext_name);
        findViewById(R.id.button_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input is stored as an empty string, and the text is copied out at the
                // click.
                name = editText_name.getText().toString();
                startActivity(new Intent(SearchNameActivity.this, HomeActivity.class));
            }
        });
    }
}
