/*
 * Names every sound Assets loads, each mapping to sfx/<fileName>.wav, which must also have a
 * length line in sfx.txt or Assets.load throws. Sounds are stored and fetched by ordinal, so
 * constants can be reordered freely; the file name, not the constant name, selects the audio, so
 * SHARED_SFX_ROTATE plays sfx/shared_10.wav.
 */
package app.assets;

public enum SoundId {

    TONE_440_HZ("tone"),
    NOISE("noise"),

    SHARED_SFX_MOVE("shared_0"),
    SHARED_SFX_NO("shared_1"),
    SHARED_SFX_LINER_LINE_COMPLETED("shared_2"),
    SHARED_SFX_BLOCK_FALLEN("shared_3"),
    SHARED_SFX_SHOOT_IVADERS("shared_4"),
    SHARED_SFX_SNAKE_EAT_LINER_SHOOT("shared_5"),
    SHARED_SFX_BONUS_SHOOTER("shared_6"),
    SHARED_SFX_NEXT("shared_7"),
    SHARED_MELODY_START("shared_8"),
    SHARED_SFX_INVADERS_DESTROYED_ENEMY("shared_9"),
    SHARED_SFX_ROTATE("shared_10"),
    SHARED_SFX_EXPLOSION_DESTORYED("shared_11"),
    SHARED_MELODY_WIN("shared_12"),
    SHARED_MELODY_GAME_OVER("shared_13"),
    SHARED_MELODY_START_BLOCKS_1("shared_14"),
    SHARED_MELODY_START_BLOCKS_2("shared_15"),
    SHARED_MELODY_START_MODERN("shared_16"),
    SHARED_SFX_MOVE_QUICK("shared_17"),

    PING_SFX_PONG("ping_0"),
    PING_SFX_PING("ping_1"),

    TANKIS_SFX_DESTROYED_PLAYER("tankis_0"),
    TANKIS_SFX_NEXT_LEVEL("tankis_1");

    private String fileName;

    SoundId(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

}
