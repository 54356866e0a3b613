/*
 * Shows the bitmap that HomeActivity keeps as its final picture and, when the share button is
 * pressed, sends the saved JPEG through the system chooser; the bitmap and the file's location
 * come from static fields of HomeActivity and Glob.
 */
package selrarex.namemeaning.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import selrarex.namemeaning.R;
import selrarex.namemeaning.SplashActivity.TokanData.Glob;

public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ((ImageView) findViewById(R.id.imageview_share)).setImageBitmap(HomeActivity.bmpFinalSave);
        findViewById(R.id.button_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until the media scanner has reported its Uri, the saved file itself is sent.
                Uri uri = Glob.savedImageUri != null ? Glob.savedImageUri : Uri.fromFile(new File(Glob.savedImagePath));
                // ACTION_SEND with EXTRA_STREAM carries one file, and the MIME type matches the
                // .jpeg files that saving writes.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                // The chooser lists the apps that accept this send and uses the share string as
                // its title.
                startActivity(Intent.createChooser(share, getString(R.string.share)));
            }
        });
    }
}
