/*
 * Loader entry point: points LangConfig at the loader's config directory, then loads it once, in
 * that order, so the first load does not fall back to the relative "config" path.
 */
package de.zaltatia.saroseasylangswitcher;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

@Mod(SarosEasyLangSwitcherMod.MODID)
public class SarosEasyLangSwitcherMod {
    public static final String MODID = "saroseasylangswitcher";

    public SarosEasyLangSwitcherMod() {
        LangConfig.setConfigDir(FMLPaths.CONFIGDIR.get().toFile());
        LangConfig.load();
    }
}
