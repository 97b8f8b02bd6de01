/*
 * Holds mod-wide identity strings, link targets, and the game, loader and version parts as public
 * static fields. None is final, so any code can reassign them at runtime.
 */
package journeymap.common;

public class JM
{

    public static String MOD_ID = "journeymap";
    public static String SHORT_MOD_NAME = "JourneyMap";
    public static String DISCORD_URL = "https://discord.gg/exampleinvite";
    public static String DOWNLOAD_URL = "http://minecraft.curseforge.com/projects/example-map-mod/files/";
    public static String VERSION_URL = "https://forge.curseupdate.com/00000/example-map-mod";
    public static String WEBSITE_URL = "http://mapmod.example/";

    public static String MC_VERSION = "1.20.1";
    public static String LOADER_VERSION = "1.20.1-47.2.30";
    public static String LOADER_NAME = "forge";
    public static String VERSION_MAJOR = "5";
    public static String VERSION_MINOR = "10";
    public static String VERSION_MICRO = "3";
    /**
     * The patch part is empty, unlike the three numeric parts above.
     */
    public static String VERSION_PATCH = "";
}
