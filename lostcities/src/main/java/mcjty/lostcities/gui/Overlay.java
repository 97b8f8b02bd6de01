/*
 * Turns a darkness value into a colored fear-level message for the client player. The value
 * indexes two parallel 16-entry tables, one of colors and one of message prefixes. The chosen
 * prefix is then joined with the number itself. The class is loaded only on the client side.
 */
package mcjty.lostcities.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

// This is the class for the overlay in the game


@SideOnly(Side.CLIENT)
public class Overlay {

	/**
	 * Colors indexed by fear level 0–15: level 0 is gold, 1–5 are greens, 6–10 yellow, 11–13 red
	 * and 14–15 dark red.
	 */
	private static TextFormatting[] colors = {TextFormatting.GOLD,
			TextFormatting.DARK_GREEN,TextFormatting.DARK_GREEN,TextFormatting.DARK_GREEN,TextFormatting.GREEN,TextFormatting.GREEN,
			TextFormatting.YELLOW,TextFormatting.YELLOW,TextFormatting.YELLOW,TextFormatting.YELLOW,TextFormatting.YELLOW,
			TextFormatting.RED,TextFormatting.RED,TextFormatting.RED,
			TextFormatting.DARK_RED,TextFormatting.DARK_RED,};

	/**
	 * Prefixes parallel to colors with the same indices; for level 0 the text reads "0: 0".
	 */
	private static String[] themessage = {"0",
			"Your fear level is","Your fear level is","Your fear level is","Your fear level is","Your fear level is",
			"You are scared, Your fear level is","You are scared, Your fear level is","You are scared, Your fear level is","You are scared, Your fear level is","You are scared, Your fear level is",
			"Find some light!, Your fear level is","Find some light!, Your fear level is","Find some light!, Your fear level is",
			"Find some light!, Your fear level is","You are terrified! Your fear level is",};


	/**
	 * For darkness 12 the text is "Find some light!, Your fear level is: 12" in red.
	 */
	public static void  message(int darkness){
		// Only 0–15 pass; negative or larger values from the network are dropped silently.
		// Checking both lengths keeps either array from being overrun if they diverge.
		if (darkness < 0 || darkness >= themessage.length || darkness >= colors.length) {
			return;
		}
		// Target is Player
		Minecraft.func_71410_x().field_71439_g.func_146105_b(new TextComponentString(themessage[darkness] + ": " + darkness).func_150255_a(new Style().func_150227_a(true).func_150238_a(colors[darkness])), true);

	}

}
