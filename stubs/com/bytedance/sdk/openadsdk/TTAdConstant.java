// Stands in for the ByteDance ad SDK's TTAdConstant: the scene a full-screen video is shown in.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {

    enum RitScenes {
        GAME_GIFT_BONUS
    }
}
