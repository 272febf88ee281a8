/*
 * Only logs the message, unlike Unity, which delivers it to the named method of the game object.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Unity engine's player: it keeps the current activity and writes each message
 * sent to the game to logcat as "object.method: message".
 */
public class UnityPlayer {

    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.d("Unity", gameObject + "." + method + ": " + message);
    }
}
