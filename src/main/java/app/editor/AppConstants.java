/*
 * Static strings shared across the app: the store page, the share message, the font asset file
 * name and the developer page. They are mutable, not final.
 */
package app.editor;

public class AppConstants {
    // URL Play Store
    public static String storeUrl = "https://play.google.com/store/apps/details?id=com.example.mansixpackeditor";

    // Текст шаринга
    public static String shareText = "Hey! Check Out Man ABS Photo Editor,Men Fitness Photo Editor is a all in one man abs editor and man makeup app";

    // Название файла шрифта
    public static String fontFileName = "AvenirLTStd-Medium.otf";

    /**
     * Developer listing link, kept next to the app's own store link.
     */
    public static String developerUrl = "https://play.google.com/store/apps/developer?id=Sample+Dev+Team";
}
