/*
 * Loads and holds the game's skins, atlas regions, animations, sounds, fonts and nine-patches,
 * storing each kind in an array indexed by the ordinal of its id enum, so each getter is a plain
 * array lookup. The constructor runs load(), which reads sound lengths from sfx.txt, loads skins,
 * takes the atlas from the MAIN skin and builds the other assets from it. dispose() releases the
 * atlas, fonts, sounds and skins.
 */
package app.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

import java.util.HashMap;
import java.util.Map;

public class Assets {

    private Skin[] skins;
    private TextureAtlas atlas;
    private NinePatch[] ninePatches;
    private Array<TextureRegion>[] animations;
    private TextureRegion[] textureRegions;
    private TimedSound[] sounds;
    /**
     * Maps each path in sfx.txt, such as sfx/noise.wav, to its length; loadSound reads it, so it
     * is filled before any sound loads.
     */
    private Map<String, Long> soundLengths;
    private BitmapFont[] fonts;

    public Assets() {
        load();
    }

    /**
     * Null slots are skipped.
     */
    private void disposeAll(Disposable[] disposables) {
        for (int i = 0; i < disposables.length; i++) {
            Disposable d = disposables[i];
            if (d != null) {
                d.dispose();
            }
        }
    }

    private BitmapFont loadFont(SkinId skinId, String fontName) {
        return skins[skinId.ordinal()].getFont(fontName);
    }

    /**
     * Collects every atlas region with this name as frames and sets linear filtering on their
     * textures; the cast through raw Array keeps the same object and is valid because AtlasRegion
     * extends TextureRegion.
     */
    private Array<TextureRegion> loadAnimation(TextureAtlas atlas, String animationName) {
        Array<AtlasRegion> regions = atlas.findRegions(animationName);
        for (AtlasRegion region : regions) {
            region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        return (Array<TextureRegion>) (Array) regions;
    }

    /**
     * Returns a new AtlasRegion copied from the atlas one, so edits to it leave the atlas entry
     * alone, though the filter is set on the shared texture; a name absent from the atlas gives
     * null and the copy then throws.
     */
    private TextureRegion loadRegion(TextureAtlas atlas, String regionName) {
        AtlasRegion atlasRegion = atlas.findRegion(regionName);
        TextureRegion region = new AtlasRegion(atlasRegion);
        region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return region;
    }

    private Map<String, Long> loadSoundLengths() {
        Map<String, Long> lengths = new HashMap<String, Long>();
        FileHandle fileHandle = Gdx.files.internal("sfx.txt");
        String[] content = fileHandle.readString().split("\n");
        for (int i = 0; i < content.length; i++) {
            // Lines without a '|', such as blank ones, are ignored.
            if (content[i].contains("|")) {
                // line format: sfx/<name>.wav|<length>
                String[] line = content[i].split("\\|");
                String fileName = line[0];
                // A non-numeric length throws NumberFormatException and stops loading; a repeated
                // file name keeps its last length.
                long length = Long.parseLong(line[1]);
                lengths.put(fileName, length);
            }
        }
        return lengths;
    }

    private Skin loadSkin(SkinId id) {
        return new Skin(Gdx.files.internal("skin/"+id.getSkinName()+".json"));
    }

    private TimedSound loadSound(String fileName) {
        // For SoundId.NOISE this gives sfx/noise.wav, used both to open the file and as the key
        // into soundLengths.
        String path = "sfx/" + fileName + ".wav";
        Sound sound = Gdx.audio.newSound(Gdx.files.internal(path));
        Long length = soundLengths.get(path);
        // A sound without a length line in sfx.txt stops loading with a RuntimeException.
        if(length != null) {
            return new TimedSound(sound, length);
        } else {
            throw new RuntimeException("Error! Cannot get sound length for " + fileName);
        }
    }

    public void dispose() {
        atlas.dispose();
        disposeAll(fonts);
        disposeAll(sounds);
        disposeAll(skins);
    }

    /**
     * Getters only read the arrays filled by load(); nothing is loaded here.
     */
    public BitmapFont getFont(FontId font) {
        return fonts[font.ordinal()];
    }

    public TextureRegion getRegion(RegionId id) {
        return textureRegions[id.ordinal()];
    }

    public Array<TextureRegion> getAnimation(AnimationId id) {
        return animations[id.ordinal()];
    }

    public NinePatch getNinePatch(NinePatchId id) {
        return ninePatches[id.ordinal()];
    }

    public Skin getSkin(SkinId skinId) {
        return skins[skinId.ordinal()];
    }

    public TimedSound getSound(SoundId sound) {
        return sounds[sound.ordinal()];
    }

    public void load() {
        soundLengths = loadSoundLengths();

        // Each array gets one slot per enum constant, so adding a constant only needs its asset to
        // exist.
        textureRegions = new TextureRegion[RegionId.values().length];
        animations = new Array[AnimationId.values().length];
        sounds = new TimedSound[SoundId.values().length];
        fonts = new BitmapFont[FontId.values().length];
        skins = new Skin[SkinId.values().length];
        ninePatches = new NinePatch[NinePatchId.values().length];

        for(int i=0; i < SkinId.values().length; i++) {
            SkinId id = SkinId.values()[i];
            skins[id.ordinal()] = loadSkin(id);
        }

        // at this point we can get atlas
        atlas = skins[SkinId.MAIN.ordinal()].getAtlas();

        // Regions, animations and nine-patches read the atlas taken just above from the MAIN skin,
        // so these loops must follow it.
        for (int i = 0; i < RegionId.values().length; i++) {
            RegionId id = RegionId.values()[i];
            textureRegions[id.ordinal()] = loadRegion(atlas, id.getRegionName());
        }

        for (int i = 0; i < AnimationId.values().length; i++) {
            AnimationId id = AnimationId.values()[i];
            animations[id.ordinal()] = loadAnimation(atlas, id.getRegionName());
        }

        // Needs soundLengths, read at the start of load().
        for (int i = 0; i < SoundId.values().length; i++) {
            SoundId id = SoundId.values()[i];
            sounds[id.ordinal()] = loadSound(id.getFileName());
        }

        for (int i = 0; i < FontId.values().length; i++) {
            FontId id = FontId.values()[i];
            // Every font is taken from the MAIN skin.
            fonts[id.ordinal()] = loadFont(SkinId.MAIN, id.getFontName());
        }

        for (int i = 0; i < NinePatchId.values().length; i++) {
            NinePatchId id = NinePatchId.values()[i];
            ninePatches[id.ordinal()] = loadNinePatch(id);
        }

    }

    /**
     * Uses the atlas field, so it only works after load() has set it.
     */
    public NinePatch loadNinePatch(NinePatchId id) {
        return atlas.createPatch(id.getPatchName());
    }
}
