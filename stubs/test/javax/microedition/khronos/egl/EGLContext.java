/*
 * Stand-in for the device's EGL binding, which needs a GPU: getEGL() answers with an EGL10 that
 * reports one config from eglChooseConfig and draws nothing. On the test class path it comes
 * before android-all's class, whose native EGLImpl loads on no machine here.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext
{
	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(),
		new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
			if (method.getName().equals("eglChooseConfig"))
				((int[]) args[4])[0] = 1;
			return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
		});

	public static EGL getEGL()
	{
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
