package selrarex.namemeaning.SplashActivity.TokanData;

import android.net.Uri;

public class Glob {
    /**
     * Folder under external storage that HomeActivity saves its pictures to.
     */
    public static String Edit_Folder_name = "Name Meaning";
    /**
     * Path of the last saved picture.
     */
    public static String savedImagePath;
    /**
     * Uri that the media scanner reported for the last saved picture.
     */
    public static Uri savedImageUri;
}
