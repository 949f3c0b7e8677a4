package Config;

public class Config_2 {

    /** File name, without ".jpg", of the gallery image saved in the external storage root. */
    public static String selectedImageName = "lockscreen_background";
}
