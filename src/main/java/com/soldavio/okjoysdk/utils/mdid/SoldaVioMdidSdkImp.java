/*
 * Fetches the OAID, VAID and AAID values exposed by an mdid library's IdSupplier, using reflection
 * only, so this class compiles and loads without that library. InitEntry and getDid probe for
 * marker classes from newest to oldest (1.0.26, then 1.0.25, then the 1.0.13/1.0.10 layouts), and
 * getDid hands off to the matching makeMdid method. Each makeMdid method builds a dynamic Proxy
 * for the library's listener interface and calls its InitSdk reflectively. It returns that integer
 * code, or returns -1 after reporting the caught exception's name through onOtherError. When the
 * library calls the proxy back, makeResult reads the supplier getters and passes the values to
 * whichever listener interface the caller implemented. InitSdk wraps all of this to store a
 * non-empty OAID, and isCertInit is the only state kept between calls.
 */
package com.soldavio.okjoysdk.utils.mdid;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.soldavio.okjoysdk.utils.mine.SoldaVioOaidUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class SoldaVioMdidSdkImp implements SoldaVioMdidSdk{
    private final String TAG = "soldavio_sdk_log";
    /**
     * Set from InitCert's Boolean result in makeMdid26. Once true, later calls on this instance
     * skip InitCert. A false or null result leaves it false, so the next call tries again. The
     * flag is per instance, so a new instance starts uninitialised.
     */
    private boolean isCertInit = false;

    public SoldaVioMdidSdkImp() {
    }

    /**
     * Only logs which library version is present, checking marker classes from newest to oldest so
     * that the first hit wins. Only the oldest path calls into the library: it runs
     * JLibrary.InitEntry(Context) with a null receiver, so that method has to be static, and then
     * it checks for the 1.0.13 and 1.0.10 layouts.
     */
    @Override
    public void InitEntry(Context context) {
        try {
            Class.forName("com.bun.miitmdid.core.CertChecker");
            // The native library is loaded only when CertChecker is present. A load failure throws
            // an Error, not a ClassNotFoundException, so the catch below does not handle it.
            System.loadLibrary("nllvm1623827671");
            Log.i(TAG, "current oaid version: 1.0.26");
        }catch (ClassNotFoundException e26) {
            try {
                Class.forName("com.bun.miitmdid.core.MainMdidSdk");
                Log.i(TAG, "current oaid version: 1.0.25");
            } catch (ClassNotFoundException e25) {
                Class<?> jLibraryClass = null;
                try {
                    jLibraryClass = Class.forName("com.bun.miitmdid.core.JLibrary");
                } catch (ClassNotFoundException e10) {
                    // Without JLibrary none of the older layouts can be initialised, so the method
                    // stops here.
                    Log.d(TAG, "there is no any oaid(1.0.10 ; 1.0.13; 1.0.25; 1.0.26) support library exist");
                    return;
                }
                try {
                    Method initEntry = jLibraryClass.getDeclaredMethod("InitEntry", Context.class);
                    initEntry.invoke(null, context);
                } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                    // A failed InitEntry is only printed, and the version check below still runs.
                    e.printStackTrace();
                }

                // Version 1.0.13 keeps the listener and supplier in com.bun.supplier, and 1.0.10
                // keeps them in com.bun.miitmdid. Both classes of a pair must load for a match,
                // and makeMdid10And13 tries the pairs in this same order.
                try {
                    Class.forName("com.bun.supplier.IIdentifierListener");
                    Class.forName("com.bun.supplier.IdSupplier");
                    Log.i(TAG, "current oaid version: 1.0.13");
                } catch (ClassNotFoundException e13) {
                    try {
                        Class.forName("com.bun.miitmdid.core.IIdentifierListener");
                        Class.forName("com.bun.miitmdid.supplier.IdSupplier");
                        Log.i(TAG, "current oaid version: 1.0.10");
                    } catch (ClassNotFoundException e10) {
                        Log.i(TAG, "there is no any oaid version had selected");
                    }
                }
            }
        }
    }

    /**
     * Runs getDid with a listener that handles only the OAID. Non-empty values are saved through
     * SoldaVioOaidUtil.saveOaid, while empty or null ones and any onOtherError message are only
     * logged. The code from getDid is logged and then returned to the caller unchanged.
     */
    @Override
    public int InitSdk(final Context context) {
        int did = getDid(context, new IOnOaidResultListener(){

            @Override
            public void onOtherError(String result) {
                Log.d(TAG, "onOtherError: " + result);
            }

            @Override
            public void support(String id) {
                if (TextUtils.isEmpty(id)) {
                    Log.i(TAG, " support return oaid value is empty ");
                } else {
                    Log.i(TAG, " support " + id);
                    SoldaVioOaidUtil.saveOaid(context, id);
                }
            }
        });
        // Going by the log texts, 1008614 and 1008610 mean the callback will still come, and the
        // other listed codes mean it will not. The -1 from a reflective failure lands in the
        // unknown-code branch.
        if (did == 1008616) {
            Log.w(TAG, "证书未初始化或证书无效，SDK内部不会回调onSupport");
        } else if (did == 1008612) {
            Log.w(TAG, "不支持的设备, SDK内部不会回调onSupport");
        } else if (did == 1008613) {
            Log.w(TAG, "加载配置文件出错, SDK内部不会回调onSupport");
        } else if (did == 1008611) {
            Log.w(TAG, "不支持的设备厂商, SDK内部不会回调onSupport");
        } else if (did == 1008615) {
            Log.w(TAG, "sdk调用出错, SSDK内部不会回调onSupport");
        } else if (did == 1008614) {
            Log.i(TAG, "获取接口是同步的，SDK内部会回调onSupport");
        } else if (did == 1008610) {
            Log.i(TAG, "获取接口是同步的，SDK内部会回调onSupport");
        } else {
            Log.w(TAG, "getDid: unknown code: " + did);
        }
        return did;
    }

    /**
     * Uses the same newest-first probe as InitEntry: CertChecker selects makeMdid26, otherwise
     * MainMdidSdk selects makeMdid25, otherwise the 1.0.10/1.0.13 path runs. The listener's type
     * decides which identifiers reach it, as described at makeResult. A null listener is
     * tolerated, because every onOtherError call is guarded and makeResult ignores null.
     */
    public int getDid(Context cxt, IOnMdidResultListener onMdidResultListener) {
        try {
            Class.forName("com.bun.miitmdid.core.CertChecker");
        } catch (ClassNotFoundException e4) {
            try {
                Class.forName("com.bun.miitmdid.core.MainMdidSdk");
            } catch (ClassNotFoundException e3) {
                return makeMdid10And13(cxt, onMdidResultListener);
            }
            return makeMdid25(cxt, onMdidResultListener);
        }
        return makeMdid26(cxt, onMdidResultListener);
    }

    /**
     * Returns -1 unless InitSdk returns a value. Each caught reflective failure is printed,
     * reported to the listener by its exception class name, and also yields -1.
     */
    private int makeMdid26(Context cxt, final IOnMdidResultListener onMdidResultListener) {
        int code = -1;
        final Context context = cxt;
        try {
            // The asset name is the package name plus .cert.pem, so package a.b reads
            // a.b.cert.pem. The asset is read on every call, even when isCertInit is already true.
            String cert = loadPemFromAssetFile(cxt, cxt.getPackageName()+".cert.pem");
            Class<?> mdidSdkHelperClass = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            Method initCertMethod = mdidSdkHelperClass.getDeclaredMethod("InitCert", Context.class, String.class);
            if (!isCertInit) {
                Object object = initCertMethod.invoke(null, cxt, cert);
                if (object != null) {
                    isCertInit = (Boolean) object;
                }
                if (!isCertInit) {
                    Log.w(TAG, "makeMdid26: 证书初始化失败");
                }
            }

            final Class<?> IIdentifierListenerClass = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            final Class<?> idSupplierClass = Class.forName("com.bun.miitmdid.interfaces.IdSupplier");

            // The listener interface is implemented at runtime because this class cannot be
            // compiled against it. The proxy class is defined through this class's loader, which
            // must be able to see the library's interface.
            Object object = Proxy.newProxyInstance(
                    SoldaVioMdidSdkImp.class.getClassLoader(),
                    new Class[]{IIdentifierListenerClass},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            if (args.length <= 0) {
                                return null;
                            }
                            // Accepts either a single supplier argument or a (flag, supplier)
                            // pair, matching the shape of OnSupport(boolean, IdSupplier). Other
                            // argument counts and a null supplier produce no result.
                            Object idSupplier = null;
                            if (args.length == 1) {
                                idSupplier = args[0];
                            } else if (args.length == 2) {
                                idSupplier = args[1];
                            }
                            if (idSupplier != null) {
                                makeResult(onMdidResultListener, idSupplierClass, idSupplier);
                            }
                            return null;
                        }
                    }
            );

            // Boolean.TYPE matches a primitive boolean parameter; a parameter declared as Boolean
            // would not match and would throw NoSuchMethodException.
            Method initSdkMethod = mdidSdkHelperClass.getDeclaredMethod(
                    "InitSdk",
                    Context.class,
                    Boolean.TYPE,
                    IIdentifierListenerClass
            );
            // Needs an accessible no-argument constructor, and Method.invoke ignores this receiver
            // if InitSdk is static.
            Object mdidSdkHelper = mdidSdkHelperClass.newInstance();
            // Passes true as the boolean argument. The variable object is reused and now holds
            // InitSdk's return value instead of the proxy.
            object = initSdkMethod.invoke(mdidSdkHelper, context, true, object);
            if (object != null) {
                code = (Integer) object;
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
            if (onMdidResultListener != null) {
                onMdidResultListener.onOtherError("InstantiationException");
            }
        } catch (InvocationTargetException e2) {
            // Wraps any exception thrown inside the library's method. Only the text
            // InvocationTargetException reaches the listener, not the cause.
            e2.printStackTrace();
            if (onMdidResultListener != null) {
                onMdidResultListener.onOtherError("InvocationTargetException");
            }
        } catch (NoSuchMethodException e3) {
            e3.printStackTrace();
            if (onMdidResultListener != null) {
                onMdidResultListener.onOtherError("NoSuchMethodException");
            }
        } catch (IllegalAccessException e4) {
            e4.printStackTrace();
            if (onMdidResultListener != null) {
                onMdidResultListener.onOtherError("IllegalAccessException");
            }
        } catch (ClassNotFoundException e5) {
            e5.printStackTrace();
            if (onMdidResultListener != null) {
                onMdidResultListener.onOtherError("ClassNotFoundException");
            }
        }
        return code;
    }

    /**
     * Appends a newline after every line, including the last, so lines A and B come back as A,
     * newline, B, newline, decoded with the platform default charset. Both streams are closed by
     * try-with-resources. A missing or unreadable asset is logged and yields an empty string, and
     * makeMdid26 still passes that string to InitCert.
     */
    private String loadPemFromAssetFile(Context context, String assetsPemFileName) {
        try (InputStream in = context.getAssets().open(assetsPemFileName);
             BufferedReader br = new BufferedReader(new InputStreamReader(in))) {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append('\n');
            }
            return sb.toString();
        } catch (IOException e) {
            Log.e(TAG, "loadPemFromAssetFile failed");
            return "";
        }
    }

    /**
     * Follows the same flow as makeMdid26 without the certificate step. Its proxy reacts only to
     * two-argument calls and takes the second argument as the supplier.
     */
    private int makeMdid25(Context cxt, final IOnMdidResultListener onMdidResultListener) {
        try {
            Class<?> mdidSdkHelperClass = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            Class<?> IIdentifierListenerClass = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            final Class<?> idSupplierClass = Class.forName("com.bun.miitmdid.interfaces.IdSupplier");

            Object object = Proxy.newProxyInstance(
                    SoldaVioMdidSdkImp.class.getClassLoader(),
                    new Class[]{IIdentifierListenerClass},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            if (args.length != 2) {
                                return null;
                            } else {
                                Object idSupplier = args[1];
                                makeResult(onMdidResultListener, idSupplierClass, idSupplier);
                                return null;
                            }
                        }
                    }
            );

            Method initSdkMethod = mdidSdkHelperClass.getDeclaredMethod(
                    "InitSdk",
                    Context.class,
                    Boolean.TYPE,
                    IIdentifierListenerClass
            );
            Object mdidSdkHelper = mdidSdkHelperClass.newInstance();
            object = initSdkMethod.invoke(mdidSdkHelper, cxt, true, object);
            return (Integer)object;
        } catch (InstantiationException e) {
            e.printStackTrace();
            if (onMdidResultListener != null) {
                onMdidResultListener.onOtherError("InstantiationException");
            }
        } catch (InvocationTargetException e2) {
            e2.printStackTrace();
            if (onMdidResultListener != null) {
                onMdidResultListener.onOtherError("InvocationTargetException");
            }
        } catch (NoSuchMethodException e3) {
            e3.printStackTrace();
            if (onMdidResultListener != null) {
                onMdidResultListener.onOtherError("NoSuchMethodException");
            }
        } catch (IllegalAccessException e4) {
            e4.printStackTrace();
            if (onMdidResultListener != null) {
                onMdidResultListener.onOtherError("IllegalAccessException");
            }
        } catch (ClassNotFoundException e5) {
            e5.printStackTrace();
            if (onMdidResultListener != null) {
                onMdidResultListener.onOtherError("ClassNotFoundException");
            }
        }
        // This line is reached only after one of the caught exceptions, since a successful try
        // block returns directly.
        return -1;
    }

    /**
     * Drives the oldest layouts, where InitSdk is called on a new MdidSdk instance with only a
     * Context and a listener, with no boolean. When neither listener/supplier pair resolves, it
     * reports a fixed message instead of an exception name and returns -1.
     */
    private int makeMdid10And13(Context cxt, final IOnMdidResultListener onMdidResultListener) {
        Class<?> idSupplierClass = null;
        try {
            Class<?> mdidSdkClass = Class.forName("com.bun.miitmdid.core.MdidSdk");
            // MdidSdk is created before the layout probe, so if it is missing the method ends in
            // the ClassNotFoundException branch.
            Object mdidSdk = mdidSdkClass.newInstance();

            Class<?> IIdentifierListenerClass = null;
            try {
                IIdentifierListenerClass = Class.forName("com.bun.supplier.IIdentifierListener");
                idSupplierClass = Class.forName("com.bun.supplier.IdSupplier");
            } catch (ClassNotFoundException e13) {
                Log.d(TAG, "getDid: 未找到mdid13的库");
                try {
                    IIdentifierListenerClass = Class.forName("com.bun.miitmdid.core.IIdentifierListener");
                    idSupplierClass = Class.forName("com.bun.miitmdid.supplier.IdSupplier");
                } catch (ClassNotFoundException e10) {
                    Log.d(TAG, "getDid: 未找到mdid10的库");
                }
            }

            // Both classes must resolve. If the 1.0.13 listener loads but its supplier does not,
            // and the 1.0.10 listener then also fails, the listener stays set while the supplier
            // stays null, which leads to the else branch.
            if (IIdentifierListenerClass != null && idSupplierClass != null) {
                // A final copy is needed because the anonymous handler can capture only
                // effectively final locals, and idSupplierClass is reassigned above.
                final Class<?> finalIdSupplierClass = idSupplierClass;
                Method initSdkMethod = mdidSdkClass.getDeclaredMethod("InitSdk", Context.class, IIdentifierListenerClass);
                Object object = Proxy.newProxyInstance(
                        SoldaVioMdidSdkImp.class.getClassLoader(),
                        new Class[]{IIdentifierListenerClass},
                        new InvocationHandler() {
                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                // Takes the supplier from index 1, treating every call as the
                                // two-argument callback.
                                Object idSupplier = args[1];
                                SoldaVioMdidSdkImp.this.makeResult(onMdidResultListener, finalIdSupplierClass, idSupplier);
                                return null;
                            }
                        }
                );

                // The unboxed Integer is InitSdk's code, and the proxy is the listener that the
                // library calls later.
                return (Integer)initSdkMethod.invoke(mdidSdk, cxt, object);
            } else if (onMdidResultListener != null) {
                onMdidResultListener.onOtherError("没有找到Mdid相关的库");
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
            if (onMdidResultListener != null) {
                onMdidResultListener.onOtherError("InstantiationException");
            }
        } catch (InvocationTargetException e2) {
            e2.printStackTrace();
            if (onMdidResultListener != null) {
                onMdidResultListener.onOtherError("InvocationTargetException");
            }
        } catch (NoSuchMethodException e3) {
            e3.printStackTrace();
            if (onMdidResultListener != null) {
                onMdidResultListener.onOtherError("NoSuchMethodException");
            }
        } catch (IllegalAccessException e4) {
            e4.printStackTrace();
            if (onMdidResultListener != null) {
                onMdidResultListener.onOtherError("IllegalAccessException");
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            if (onMdidResultListener != null) {
                onMdidResultListener.onOtherError("ClassNotFoundException");
            }
        }
        return -1;
    }

    /**
     * IOnAllResultListener is tested first because it extends the other three interfaces; if it
     * were tested later it would match the OAID branch and receive only support(oaid). A listener
     * that implements only IOnMdidResultListener, or a null one, receives nothing. The local oaid
     * is reused to hold VAID and AAID values.
     */
    private void makeResult(IOnMdidResultListener onMdidResultListener, Class<?> idSupplierClass, Object idSupplier) {
        String oaid;
        if (onMdidResultListener instanceof IOnAllResultListener) {
            oaid = getReturnValue(idSupplierClass, idSupplier, "getOAID");
            String vaid = getReturnValue(idSupplierClass, idSupplier, "getVAID");
            String aaid = getReturnValue(idSupplierClass, idSupplier, "getAAID");
            IOnAllResultListener allResultListener = (IOnAllResultListener) onMdidResultListener;
            allResultListener.support(oaid);
            allResultListener.supportForVaid(vaid);
            allResultListener.supportForAaid(aaid);
        } else if (onMdidResultListener instanceof IOnOaidResultListener) {
            oaid = this.getReturnValue(idSupplierClass, idSupplier, "getOAID");
            ((IOnOaidResultListener)onMdidResultListener).support(oaid);
        } else if (onMdidResultListener instanceof IOnVaidResultListener) {
            oaid = getReturnValue(idSupplierClass, idSupplier, "getVAID");
            ((IOnVaidResultListener)onMdidResultListener).supportForVaid(oaid);
        } else if (onMdidResultListener instanceof IOnAaidResultListener) {
            oaid = getReturnValue(idSupplierClass, idSupplier, "getAAID");
            ((IOnAaidResultListener)onMdidResultListener).supportForAaid(oaid);
        }
    }

    /**
     * Returns null when the getter cannot be found or invoked, or when it returns null.
     */
    private String getReturnValue(Class<?> cls, Object idSupplier, String methodName) {
        Object object;
        String value = null;
        try {
            // getDeclaredMethod looks only at methods declared on cls itself, not on its
            // supertypes.
            Method getter = cls.getDeclaredMethod(methodName);
            object = getter.invoke(idSupplier);
            // Non-string results are converted with String.valueOf, so any return type is
            // accepted.
            value = object == null ? null : String.valueOf(object);
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        } catch (InvocationTargetException e2) {
            e2.printStackTrace();
        } catch (NoSuchMethodException e3) {
            e3.printStackTrace();
        } catch (SecurityException e4) {
            e4.printStackTrace();
        } catch (IllegalAccessException e5) {
            e5.printStackTrace();
        }
        return value;
    }

    private void callActivate(Context cxt) {
    }

    /**
     * Receives the AAID value that makeResult reads through getAAID.
     */
    public interface IOnAaidResultListener extends IOnMdidResultListener {
        void supportForAaid(String value);
    }

    /**
     * Combines the three value callbacks, so makeResult reads all three getters and calls support,
     * supportForVaid and supportForAaid in that order.
     */
    public interface IOnAllResultListener extends IOnOaidResultListener, IOnVaidResultListener, IOnAaidResultListener {
    }

    /**
     * Receives the OAID through support. InitSdk's own listener implements this interface.
     */
    public interface IOnOaidResultListener extends IOnMdidResultListener {
        void support(String value);
    }

    /**
     * Receives the VAID value that makeResult reads through getVAID.
     */
    public interface IOnVaidResultListener extends IOnMdidResultListener {
        void supportForVaid(String value);
    }

    /**
     * Base callback. onOtherError receives the simple name of a caught reflective exception, or a
     * message when makeMdid10And13 finds no listener/supplier pair.
     */
    public interface IOnMdidResultListener {
        void onOtherError(String value);
    }
}
