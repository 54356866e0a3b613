/*
 * Builds a name card: it reads the name typed in SearchNameActivity, pairs each letter with a
 * randomly chosen word for that letter, and shows the pairs in a text view over a background
 * image. Toolbar buttons open panels for stickers, background images, fonts, a text colour picker
 * and a gallery photo, and each button hides the panels it does not use. Save hides sticker
 * controls, draws the whole frame into a bitmap, writes it as a JPEG under external storage and
 * opens ShareActivity only if the write succeeded. The views must be found in onCreate before any
 * click arrives. State shared across calls lives in count, btnid and stickerviewId, plus the
 * static bitmap and the Glob path fields.
 */
package selrarex.namemeaning.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import selrarex.namemeaning.Model.DemoStickerView;
import selrarex.namemeaning.Model.StickerImageView;
import selrarex.namemeaning.MyTouch.HorizontalListView;
import selrarex.namemeaning.MyTouch.MultiTouchListener;
import selrarex.namemeaning.R;
import selrarex.namemeaning.SplashActivity.Splash2Activity;
import selrarex.namemeaning.SplashActivity.TokanData.Glob;
import selrarex.namemeaning.adapter.StickerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Replaced on every save by a new ARGB_8888 bitmap of the frame's size, which uses 4 bytes per
     * pixel; a 1080 x 1920 frame takes 1080 * 1920 * 4 = 8,294,400 bytes.
     */
    public static Bitmap bmpFinalSave;
    /**
     * Starting colour shown by the colour picker; 0xFFFFFFFF is opaque white.
     */
    public static int currentBackgroundColor = 0xFFFFFFFF;
    /**
     * Background drawable ids, filled in the constructor; a grid position indexes this array, so
     * the grid shows exactly its 18 entries.
     */
    int[] bgs;
    /**
     * Asset paths loaded with Typeface.createFromAsset; a font list position indexes this array,
     * and each path must match the asset name exactly, spaces included.
     */
    String[] fonts = {"fonts/Fax Sans Beta.otf", "fonts/Brasileirinha Personal Use.ttf", "fonts/Aspire-DemiBold.ttf", "fonts/28 Days Later.ttf", "fonts/Admiration Pains.ttf", "fonts/Alpha54.ttf", "fonts/Arizonia-Regular.ttf", "fonts/AvenirLTStd-Book.otf", "fonts/Blacksword.otf", "fonts/Demo_ConeriaScript.ttf", "fonts/FeFCrm2.ttf", "fonts/Hugs & Kisses xoxo Demo.ttf", "fonts/Jardin des Bermudes.ttf", "fonts/The Fabulous Orchestra.ttf"};
    GridView gridView_bg;
    ListView listView_font;
    /**
     * characters holds the chosen word for each matched letter and characters2 holds that letter,
     * so the same index pairs a letter with its word.
     */
    ArrayList<String> characters;
    ArrayList<Character> characters2;
    /**
     * Set to 2 by the font button and 3 by the background button; onRestart reads it to reopen
     * that panel when the user comes back.
     */
    int count;
    String entered_name;
    /**
     * Each letter list holds seven words, matching the range 0 to 6 drawn in onCreate; a list with
     * fewer than seven entries would throw ArrayIndexOutOfBoundsException on some draws.
     */
    String[] aAdjectives = {"Adorable", "Appreciative", "Achievable", "Attractive", "Acclamation", "Ambition", "Agility",};
    String[] bAdjectives = {"Beatitide", "Beatific", "Backing", "Beautiful", "Brilliance", "Bullishness", "Believable",};
    String[] cAdjectives = {"Creativeness", "Careful", "Consistently", "Cutness", "Charming", "Contribution", "Caring",};
    String[] dAdjectives = {"Determination", "Dynamic", "Delightful", "Devotional", "Dlebonair", "Deservedly", "Diversity",};
    String[] eAdjectives = {"Energetic", "Efficiency", "Expressive", "Exhilarating", "Effectual", "Extraordinary", "Excited",};
    String[] fAdjectives = {"Fantastic", "Faithful", "Frienliness", "Fantabulous", "Fearless", "Flourishing", "Fabulous",};
    String[] gAdjectives = {"Genius", "Genuine", "Gorgeousness", "Glamor", "Grandiosity", "Graciousness", "Greatful",};
    String[] hAdjectives = {"Happiest", "Harmonious", "Helpful", "Holiness", "Humbly", "Honesty", "Hearten",};
    String[] iAdjectives = {"Inspitation", "Intellingent", "Innovator", "Incredibility", "Intrepidity", "Innocence", "Intaition",};
    String[] jAdjectives = {"Joyfully", "Justify", "Jolly", "Joyous", "Jubilant", "Jovial", "Justifiable",};
    String[] kAdjectives = {"Kindness", "Kindly", "Kittenish", "Kingly", "Keeper", "Keffing", "Kenosis",};
    String[] lAdjectives = {"Loable", "Loyal", "Longing", "Leadership", "Liveliness", "Lustrous", "Lively",};
    String[] mAdjectives = {"Magnificent", "Majestic", "Marvellous", "Motivate", "Maturity", "Mirthful", "Meliorative",};
    String[] nAdjectives = {"Nartur", "Neatly", "Nacreous", "Naivety", "Naivete", "Noble", "Nutritious",};
    String[] oAdjectives = {"Optimist", "Outstanding", "Opportanist", "Orientanist", "Obedient", "Oneness", "Originator",};
    String[] pAdjectives = {"Perfect", "Pleasure", "Polite", "Prety", "Powerful", "Precious", "Peaceful",};
    /**
     * checkPermissions requests, in one batch, every entry here that is not yet granted.
     */
    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_WALLPAPER, Manifest.permission.SET_WALLPAPER_HINTS, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.MANAGE_DOCUMENTS};
    int pro = 0;
    String[] qAdjectives = {"Quality", "Quietist", "Quickening", "Qualitytime", "Qualityword", "Quietness", "Quaint",};
    String[] rAdjectives = {"Respect", "Radiant", "Romantic", "Relent", "Recognize", "Romantic", "Reverence",};
    String[] sAdjectives = {"Soulful", "Stable", "Stylish", "Swagger", "Sexiest", "Sincearity", "Satisfactory",};
    String[] tAdjectives = {"Trusting", "Thankful", "Truthful", "Tencity", "Tickle", "Triumph", "Tranquil",};
    String[] uAdjectives = {"Unique", "Useful", "Unity", "Ultra", "Unbelievable", "Unceasin", "Unreal",};
    String[] vAdjectives = {"Valuer", "Victorious", "Veneration", "Vim", "Vogue", "Vitality", "Versatility",};
    String[] wAdjectives = {"Worthy", "Wealth", "Willingness", "Wisdom", "Wonderful", "Welfare", "Willing",};
    String[] xAdjectives = {"Xenial", "Xylographer", "Xenophile", "Xylophonist", "Xenagogue", "Xenophile", "Xenophilia",};
    String[] yAdjectives = {"Youthful", "Yield", "Yen", "Yummy", "Young", "Yesability", "Yan",};
    String[] zAdjectives = {"Zealous", "Zest", "Zakas", "Zorden", "Zany", "Zen", "Zap",};
    /**
     * Set to 1 by the colour button; changeBackgroundColor reads it to decide whether the picked
     * colour goes to the text or the background.
     */
    int btnid;
    ImageView button_text_color;
    ImageView button_background_image;
    ImageView button_font;
    ImageView button_gal;
    ImageView button_home;
    ImageView button_save;
    ImageView Imagesticker;
    FrameLayout frameLayout_totalscreen;
    TextView textView_main;
    ImageView imageView_main;
    File fileshare;
    /**
     * Sticker drawable ids filled by SetSticker; the sticker strip shows them, and a strip
     * position indexes this list.
     */
    ArrayList<Integer> sticker1 = new ArrayList<Integer>();
    HorizontalListView hlv;
    private StickerImageView sticker;
    private int stickerid;
    private int view_id;
    /**
     * Id of every sticker added to the frame, so removeBorder can find each one again.
     */
    ArrayList<Integer> stickerviewId = new ArrayList<Integer>();
    String name;
    /**
     * Request code for the gallery pick, matched in onActivityResult.
     */
    int SELECT_PHOTO = 2;
    Random random;
    /**
     * Handed to every new sticker; when any sticker reports a touch, controls are hidden on all
     * stickers through removeBorder.
     */
    private DemoStickerView.OnTouchSticker onTouchSticker = new DemoStickerView.OnTouchSticker() {
        @Override
        public void onTouchedSticker() {
            removeBorder();
        }
    };



    /**
     * Resource ids are compile-time constants, so bgs can be filled here before onCreate runs.
     */
    public HomeActivity() {
        bgs = new int[]{R.drawable.back1, R.drawable.back2, R.drawable.back3, R.drawable.back4, R.drawable.back5, R.drawable.back6, R.drawable.back7, R.drawable.back8, R.drawable.back9, R.drawable.back10, R.drawable.back11, R.drawable.back12, R.drawable.back13, R.drawable.back14, R.drawable.back15, R.drawable.back16, R.drawable.back17, R.drawable.back18,};
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_name);
        // Hides the status bar while this activity is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The permission request is asynchronous; onCreate goes on building the screen without
        // waiting for the answer.
        checkPermissions();
        // Fills sticker1 before the sticker strip's adapter is created further down.
        SetSticker();
        gridView_bg = findViewById(R.id.grid_bg);
        // INVISIBLE hides the grid but keeps its layout space, unlike GONE.
        gridView_bg.setVisibility(View.INVISIBLE);

        textView_main = findViewById(R.id.textview_main_data);
        textView_main.setOnTouchListener(new MultiTouchListener());


        listView_font = findViewById(R.id.listview_font);
        // SearchNameActivity.name must be non-null when this activity starts; an empty name leaves
        // the text view empty.
        entered_name = SearchNameActivity.name;
        random = new Random();
        characters = new ArrayList<>();
        characters2 = new ArrayList<>();
        // Example for the name "Al2": 'A' adds aAdjectives[num] and 'A'; 'l' adds lAdjectives[num]
        // and 'l'; '2' matches no letter, so neither list grows. Letters outside a to z, such as
        // digits or accented letters, produce no line.
        for (int i = 0; i < entered_name.length(); i++) {
            // nextInt(7) returns 0 to 6, one of the seven entries of every letter list.
            int num = random.nextInt(7);
            if (entered_name.charAt(i) == 'a' || entered_name.charAt(i) == 'A') {
                characters.add(aAdjectives[num]);
            }
            if (entered_name.charAt(i) == 'b' || entered_name.charAt(i) == 'B') {
                characters.add(bAdjectives[num]);
            }
            if (entered_name.charAt(i) == 'c' || entered_name.charAt(i) == 'C') {
                characters.add(cAdjectives[num]);
            }
            if (entered_name.charAt(i) == 'd' || entered_name.charAt(i) == 'D') {
                characters.add(dAdjectives[num]);
            }
            if (entered_name.charAt(i) == 'e' || entered_name.charAt(i) == 'E') {
                characters.add(eAdjectives[num]);
            }
            if (entered_name.charAt(i) == 'f' || entered_name.charAt(i) == 'F') {
                characters.add(fAdjectives[num]);
            }
            if (entered_name.charAt(i) == 'g' || entered_name.charAt(i) == 'G') {
                characters.add(gAdjectives[num]);
            }
            if (entered_name.charAt(i) == 'h' || entered_name.charAt(i) == 'H') {
                characters.add(hAdjectives[num]);
            }
            if (entered_name.charAt(i) == 'i' || entered_name.charAt(i) == 'I') {
                characters.add(iAdjectives[num]);
            }
            if (entered_name.charAt(i) == 'j' || entered_name.charAt(i) == 'J') {
                characters.add(jAdjectives[num]);
            }
            if (entered_name.charAt(i) == 'k' || entered_name.charAt(i) == 'K') {
                characters.add(kAdjectives[num]);
            }
            if (entered_name.charAt(i) == 'l' || entered_name.charAt(i) == 'L') {
                characters.add(lAdjectives[num]);
            }
            if (entered_name.charAt(i) == 'm' || entered_name.charAt(i) == 'M') {
                characters.add(mAdjectives[num]);
            }
            if (entered_name.charAt(i) == 'n' || entered_name.charAt(i) == 'N') {
                characters.add(nAdjectives[num]);
            }
            if (entered_name.charAt(i) == 'o' || entered_name.charAt(i) == 'O') {
                characters.add(oAdjectives[num]);
            }
            if (entered_name.charAt(i) == 'p' || entered_name.charAt(i) == 'P') {
                characters.add(pAdjectives[num]);
            }
            if (entered_name.charAt(i) == 'q' || entered_name.charAt(i) == 'Q') {
                characters.add(qAdjectives[num]);
            }
            if (entered_name.charAt(i) == 'r' || entered_name.charAt(i) == 'R') {
                characters.add(rAdjectives[num]);
            }
            if (entered_name.charAt(i) == 's' || entered_name.charAt(i) == 'S') {
                characters.add(sAdjectives[num]);
            }
            if (entered_name.charAt(i) == 't' || entered_name.charAt(i) == 'T') {
                characters.add(tAdjectives[num]);
            }
            if (entered_name.charAt(i) == 'u' || entered_name.charAt(i) == 'U') {
                characters.add(uAdjectives[num]);
            }
            if (entered_name.charAt(i) == 'v' || entered_name.charAt(i) == 'V') {
                characters.add(vAdjectives[num]);
            }
            if (entered_name.charAt(i) == 'w' || entered_name.charAt(i) == 'W') {
                characters.add(wAdjectives[num]);
            }
            if (entered_name.charAt(i) == 'x' || entered_name.charAt(i) == 'X') {
                characters.add(xAdjectives[num]);
            }
            if (entered_name.charAt(i) == 'y' || entered_name.charAt(i) == 'Y') {
                characters.add(yAdjectives[num]);
            }
            if (entered_name.charAt(i) == 'z' || entered_name.charAt(i) == 'Z') {
                characters.add(zAdjectives[num]);
            }
            // keep only the letters that got a word, so both lists stay aligned
            if (characters.size() > characters2.size()) {
                characters2.add(entered_name.charAt(i));
            }
        }
        // Each matched letter becomes one line; with num 3 for 'A' and 1 for 'l' the text reads "A
        // - Attractive" then "l - Loyal".
        for (int j = 0; j < characters.size(); j++) {
            textView_main.append(characters2.get(j) + " - " + characters.get(j) + "\n");
        }
        frameLayout_totalscreen = findViewById(R.id.relative_screensave);
        button_background_image = findViewById(R.id.button_background);
        button_gal = findViewById(R.id.button_gallery);
        button_font = findViewById(R.id.button_fonts);
        Imagesticker = findViewById(R.id.Imagesticker);
        button_text_color = findViewById(R.id.button_color);
        button_save = findViewById(R.id.button_save);
        button_home = findViewById(R.id.button_home);
        hlv = findViewById(R.id.hlv);
        button_gal.setOnClickListener(this);
        button_font.setOnClickListener(this);
        Imagesticker.setOnClickListener(this);
        button_background_image.setOnClickListener(this);
        button_save.setOnClickListener(this);
        button_home.setOnClickListener(this);
        button_text_color.setOnClickListener(this);
        imageView_main = findViewById(R.id.imageview_background);
        // The adapter is built from sticker1 and the click handler below turns a tapped strip
        // position into a new sticker.
        hlv.setAdapter(new StickerAdapter(this, sticker1));
        hlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every tap makes a new sticker view, adds it on top of the frame and closes the
                // strip, so stickers stack up with each choice.
                sticker = new StickerImageView(HomeActivity.this, onTouchSticker);
                stickerid = sticker1.get(position);

                sticker.setImageResource(stickerid);
                Random r = new Random();
                // A random int is drawn for the id; a draw of -42 becomes 42 below.
                view_id = r.nextInt();
                // make the view id positive
                if (view_id < 0) {
                    view_id = -view_id;
                }
                sticker.setId(view_id);
                // Recorded so removeBorder and the save step can reach this sticker through
                // frameLayout_totalscreen.
                stickerviewId.add(view_id);
                sticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((StickerImageView) view).setControlItemsHidden(false);
                    }
                });
                frameLayout_totalscreen.addView(sticker);
                hlv.setVisibility(View.GONE);
            }
        });

    }


    /**
     * Looks up each recorded id inside the frame; findViewById returns null for an id no longer in
     * the frame, and instanceof is false for null, so such ids are skipped.
     */
    private void removeBorder() {
        for (int i = 0; i < stickerviewId.size(); i++) {
            View view = frameLayout_totalscreen.findViewById(stickerviewId.get(i));
            if (view instanceof StickerImageView) {
                ((StickerImageView) view).setControlItemsHidden(true);
            }
        }
    }


    @Override
    @SuppressLint({"WrongConstant", "ResourceType"})
    public void onClick(View view) {
        // Each case shows its own panel and hides the panels it does not use, so at most one
        // picker is open after a press.
        switch (view.getId()) {
            case R.id.Imagesticker:
                hlv.setVisibility(View.VISIBLE);
                gridView_bg.setVisibility(View.GONE);
                listView_font.setVisibility(View.GONE);
                break;
            case R.id.button_background:
                // Remembered so onRestart can reopen the background grid.
                count = 3;
                hlv.setVisibility(View.GONE);
                gridView_bg.setVisibility(View.VISIBLE);
                // A new adapter and listener are set on every press, so the grid reloads from bgs
                // each time.
                gridView_bg.setAdapter(new GridViewBg(this));
                gridView_bg.setOnItemClickListener(new GridBgItemClickListener());
                break;
            case R.id.button_color:
                // Marks the picked colour as a text colour for changeBackgroundColor.
                btnid = 1;
                hlv.setVisibility(View.GONE);
                gridView_bg.setVisibility(View.GONE);
                listView_font.setVisibility(View.GONE);
                ColorPickerDialogBuilder.with(this)
                        .setTitle("Color")
                        .initialColor(currentBackgroundColor)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorChangedListener(new ColorChangedListener())
                        .setOnColorSelectedListener(new ColorSelectedListener())
                        .setPositiveButton("ok", new ColorPickerPositiveListener())
                        .setNegativeButton("cancel", new ColorPickerCancelListener())
                        .showColorEdit(true)
                        .setColorEditTextColor(
                                ContextCompat.getColor(this, android.R.color.holo_blue_bright))
                        .build()
                        .show();
                break;
            case R.id.button_fonts:
                count = 2;
                hlv.setVisibility(View.GONE);
                gridView_bg.setVisibility(View.GONE);
                listView_font.setVisibility(View.VISIBLE);
                listView_font.setAdapter(new FontListView());
                listView_font.setOnItemClickListener(new FontItemClickListener());
                break;
            case R.id.button_gallery:
                hlv.setVisibility(View.GONE);
                gridView_bg.setVisibility(View.GONE);
                listView_font.setVisibility(View.GONE);
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                photoPickerIntent.setType("image/*");
                // The chosen image comes back in onActivityResult under SELECT_PHOTO.
                startActivityForResult(photoPickerIntent, SELECT_PHOTO);

                break;
            case R.id.button_home:
                gridView_bg.setVisibility(View.GONE);
                listView_font.setVisibility(View.GONE);
                // Splash2Activity is started without finishing this activity, so it stays on the
                // back stack.
                startActivity(new Intent(getApplicationContext(), Splash2Activity.class));
                break;
            case R.id.button_save:
                // Calls setControlItemsHidden(true) on every sticker before the frame is drawn
                // into the bitmap.
                removeBorder();
                gridView_bg.setVisibility(View.GONE);
                listView_font.setVisibility(View.GONE);
                hlv.setVisibility(View.GONE);
                // The bitmap is held in a static field so it outlives this activity. ShareActivity
                // is started only when the file was written.
                bmpFinalSave = getbitmap(frameLayout_totalscreen);
                if (saveImage(bmpFinalSave)) {
                    startActivity(new Intent(this, ShareActivity.class));
                }
                break;
            default:
                break;
        }
    }
    /**
     * Draws the view onto a canvas backed by a new bitmap of the view's current size;
     * Bitmap.createBitmap throws IllegalArgumentException for a width or height of 0, so the view
     * must already be laid out.
     */
    private Bitmap getbitmap(View view) {
        Bitmap createBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(createBitmap));
        return createBitmap;
    }

    /**
     * Writes the bitmap as a JPEG named by the current time into Glob.Edit_Folder_name under
     * external storage, records the path in Glob, asks the media scanner to index it and returns
     * true; any exception returns false after a toast.
     */
    private boolean saveImage(Bitmap image) {
        Log.v("TAG", "saveImageInCache is called");
        String FileName;
        File storageDir = Environment.getExternalStorageDirectory();
        File dir = new File(storageDir.getAbsolutePath() + "/" + Glob.Edit_Folder_name);
        // The result of mkdirs is not checked; if the folder cannot be made, the FileOutputStream
        // below throws and the catch returns false.
        dir.mkdirs();
        // The pattern gives eight date digits, an underscore and six time digits, so two saves
        // within the same second use the same name and the second one replaces the first file.
        String ts = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        FileName = ts + ".jpeg";
        File file = new File(dir, FileName);
        String fileUri = "file://" + storageDir.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + FileName;
        String filePath = storageDir.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + FileName;
        // Glob.savedImagePath first holds the plain file path, and the last save's Uri is cleared;
        // the scan callback later replaces both with what the scanner reports.
        Glob.savedImagePath = filePath;
        Glob.savedImageUri = null;
        Log.d("cache uri=", fileUri);
        // A failure while writing or scanning is printed and shown, and false tells the caller
        // not to go on to ShareActivity.
        try (OutputStream output = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG setting. JPEG keeps no alpha channel. compress
            // returns false, rather than throwing, when the stream cannot be written.
            if (!image.compress(Bitmap.CompressFormat.JPEG, 100, output)) {
                throw new IOException("JPEG not written");
            }
            output.flush();
            output.close();
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
            // onScanCompleted runs asynchronously after the scan, so Glob.savedImageUri cannot be
            // assumed to be set when saveImage returns.
            MediaScannerConnection.scanFile(this, new String[]{Glob.savedImagePath}, null, new MediaScannerConnection.MediaScannerConnectionClient() {
                public void onMediaScannerConnected() {
                }

                // Replaces the plain path and the cleared Uri set earlier with the values the
                // scanner reports.
                public void onScanCompleted(String s, Uri uri) {
                    Glob.savedImagePath = s;
                    Glob.savedImageUri = uri;
                }
            });
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image could not be saved", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Logs every live colour change in hex; opaque red, 0xFFFF0000, logs as "0xffff0000" because
     * Integer.toHexString uses lower case.
     */
    class ColorChangedListener implements OnColorChangedListener {
        public void onColorChanged(int selectedColor) {
            Log.d("ColorPicker", "onColorChanged: 0x" + Integer.toHexString(selectedColor));
        }
    }

    /**
     * Selecting a colour on the wheel changes nothing on screen; the colour is applied only by the
     * ok button.
     */
    class ColorSelectedListener implements OnColorSelectedListener {
        public void onColorSelected(int selectedColor) {
        }
    }

    /**
     * The ok button passes the wheel's current colour to changeBackgroundColor.
     */
    class ColorPickerPositiveListener implements ColorPickerClickListener {
        @SuppressLint("WrongConstant")
        public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
            changeBackgroundColor(selectedColor);
            if (allColors != null) {
                StringBuilder sb = null;
                for (Integer color : allColors) {
                    if (color == null) {
                        continue;
                    }
                }
                if (sb != null) {
                    Toast.makeText(getApplicationContext(), sb.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Cancel only closes the dialog and leaves all colours unchanged.
     */
    class ColorPickerCancelListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int id) {
        }
    }

    /**
     * With btnid 1 the colour goes to the text; otherwise the background image is cleared first so
     * the plain colour fill is not covered by it.
     */
    private void changeBackgroundColor(int selectedColor) {
        if (btnid == 1) {
            textView_main.setTextColor(selectedColor);
        } else {
            imageView_main.setImageDrawable(null);
            imageView_main.setBackgroundColor(selectedColor);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, another request code or a missing result intent leaves the background
        // as it was.
        if (requestCode == SELECT_PHOTO && resultCode == Activity.RESULT_OK && null != data) {
            try {
                // Decodes the picked image at full size; a failure is printed and the previous
                // background stays.
                imageView_main.setImageBitmap(MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData()));
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Grid adapter with one cell per entry in bgs; getItem and getItemId carry no data because
     * only the position is used.
     */
    private class GridViewBg extends BaseAdapter {
        Context mContext;

        public GridViewBg(HomeActivity homeActivity) {
            mContext = homeActivity;
        }

        public int getCount() {
            return bgs.length;
        }

        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int arg0) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // A new ImageView is built on every call and convertView is not reused.
            ImageView imageView = new ImageView(HomeActivity.this);
            imageView.setLayoutParams(new AbsListView.LayoutParams((int) mContext.getResources().getDimension(R.dimen.width), (int) mContext.getResources().getDimension(R.dimen.height)));
            // Glide first shows a half-size thumbnail, then the full drawable, and keeps both in
            // its disk cache.
            Glide.with(mContext).load(bgs[position]).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            return imageView;
        }
    }


    class GridBgItemClickListener implements AdapterView.OnItemClickListener {
        @SuppressLint("WrongConstant")
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The grid position picks the same entry of bgs that the cell showed, and the grid is
            // hidden once a choice is made.
            imageView_main.setImageResource(bgs[position]);
            gridView_bg.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 10 comes from checkPermissions; codes not handled here go straight to the
        // superclass.
        switch (requestCode) {
            case 1:
                if (requestCode == 4 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "External Storage permissions has not been granted,cannot saved images", Toast.LENGTH_SHORT).show();
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    return;
                }
                Toast.makeText(getApplicationContext(), "need camera permissions", Toast.LENGTH_SHORT).show();
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
            case 2:
                // For code 2, a granted first result goes on to the logging below, and a denied or
                // empty result shows a toast and returns.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    break;
                }
                Toast.makeText(getApplicationContext(), "External Storage permissions has not been granted,cannot saved images", Toast.LENGTH_SHORT).show();
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
            case 10:
                // Code 10 has no special handling and goes straight to the logging below.
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
        // An empty result array, as after a cancelled request, skips the loop. The loop only logs
        // and changes no state.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // permissions[i] and grantResults[i] describe the same request, so one index reads
            // both.
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(Manifest.permission.CAMERA)) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        Log.e("msg", "accounts granted");
                    }
                } else if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        Log.e("msg", "storage granted");
                    }
                } else if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        Log.e("msg", "call granted");
                    }
                } else if (permissions[i].equals(Manifest.permission.ACCESS_NETWORK_STATE)) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        Log.e("msg", "sms granted");
                    }
                } else if (permissions[i].equals(Manifest.permission.INTERNET)) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        Log.e("msg", "location granted");
                    } else if (permissions[i].equals(Manifest.permission.SET_WALLPAPER)) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            Log.e("msg", "location granted");
                        }
                    } else if (permissions[i].equals(Manifest.permission.SET_WALLPAPER_HINTS)) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            Log.e("msg", "location granted");
                        }
                    } else if (permissions[i].equals(Manifest.permission.MANAGE_DOCUMENTS) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        Log.e("msg", "location granted");
                    }
                }
            }
        }
    }

    class FontItemClickListener implements AdapterView.OnItemClickListener {
        @SuppressLint("WrongConstant")
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Loads the font at the tapped position and hides the list; Typeface.createFromAsset
            // throws a RuntimeException if that asset path does not exist.
            textView_main.setTypeface(Typeface.createFromAsset(getAssets(), fonts[position]));
            listView_font.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns true when every listed permission is already granted; otherwise it starts a request
     * and returns false before the user answers.
     */
    private boolean checkPermissions() {
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            int result = ContextCompat.checkSelfPermission(getApplicationContext(), p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            // The answer arrives in onRequestPermissionsResult under code 10.
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 10);
            return false;
        }
        return true;
    }

    private class FontListView extends BaseAdapter {
        /**
         * One row per font path, so row positions match the indexes of fonts.
         */
        public int getCount() {
            return fonts.length;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Every row is inflated fresh and its text is shown in that row's own font as a
            // preview.
            View view = getLayoutInflater().inflate(R.layout.custom_listview, null);
            ((TextView) view.findViewById(R.id.textView_custom_list)).setTypeface(Typeface.createFromAsset(getAssets(), fonts[position]));
            return view;
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void onRestart() {
        // count keeps its last value after a choice, so returning from another activity reopens
        // whichever of the font list or background grid was opened last.
        if (count == 1) {

        }
        // Reopens the font list with a handler that applies the tapped font and hides the list, as
        // FontItemClickListener does.
        if (count == 2) {
            gridView_bg.setVisibility(View.GONE);
            listView_font.setVisibility(View.VISIBLE);
            listView_font.setAdapter(new FontListView());
            listView_font.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    textView_main.setTypeface(Typeface.createFromAsset(getAssets(), fonts[position]));
                    listView_font.setVisibility(View.INVISIBLE);
                }
            });
        }
        // Reopens the background grid with a handler that applies the tapped background and hides
        // the grid.
        if (count == 3) {

            gridView_bg.setVisibility(View.VISIBLE);
            gridView_bg.setAdapter(new GridViewBg(HomeActivity.this));
            gridView_bg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    imageView_main.setImageResource(bgs[position]);
                    gridView_bg.setVisibility(View.INVISIBLE);
                }
            });
            if (count == 4) {
                startActivity(new Intent(getApplicationContext(), Splash2Activity.class));
            }
        }
        // The superclass call is made after the panels are restored.
        super.onRestart();
    }

    /**
     * Adds 11 sticker ids in strip order; calling this again would append the same ids a second
     * time.
     */
    private void SetSticker() {
        sticker1.add(R.drawable.st1);
        sticker1.add(R.drawable.st2);
        sticker1.add(R.drawable.st3);
        sticker1.add(R.drawable.st4);
        sticker1.add(R.drawable.st5);
        sticker1.add(R.drawable.st6);
        sticker1.add(R.drawable.st7);
        sticker1.add(R.drawable.st8);
        sticker1.add(R.drawable.st9);
        sticker1.add(R.drawable.st10);
        sticker1.add(R.drawable.st11);

    }

    @Override
    public void onBackPressed() {
        // Starts SearchNameActivity, and super.onBackPressed then finishes this activity, so Back
        // returns to the name search.
        startActivity(new Intent(this, SearchNameActivity.class));
        super.onBackPressed();
    }
}
