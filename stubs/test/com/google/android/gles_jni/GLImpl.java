/*
 * Stand-in for the device's GL binding, which needs a GPU: an empty GL for the EGLContextImpl that
 * the framework's EGL10 creates. On the test class path it comes before android-all's class.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

public class GLImpl implements GL
{
}
