package com.garreza.mirror.util;

import java.util.List;

public class FocusModeHelper {
    private static final FocusModeHelper INSTANCE = new FocusModeHelper();

    public static FocusModeHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Whether the camera's supported focus modes (may be null) contain the mode.
     */
    public boolean isSupported(List<String> modes, String mode) {
        return modes != null && modes.contains(mode);
    }
}
