// Stand-in for the Pangle ad SDK's com.bytedance.sdk.openadsdk.TTAdConstant (the scene the app names).
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public enum RitScenes { CUSTOMIZE_SCENES }
}
