/*
 * Receives binder transactions for the mediation adapter interface and turns each transaction code
 * into a call on one of the abstract adapter methods a subclass implements. For each code, the
 * arguments are read from the data parcel in a fixed order that must match the order the caller
 * wrote them. ParcelUtil.enforceNoDataAvail then runs, then the method, and the reply gets a
 * no-exception header followed by any result. Listener binders become a local object when the
 * binder is local to this process and a proxy otherwise. Unknown codes return false.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import java.util.ArrayList;

/**
 * Binder stub that unmarshals IMediationAdapter calls and dispatches them to the adapter methods.
 */
public abstract class MediationAdapterStub extends BinderStub implements MediationAdapter {

    public MediationAdapterStub() {
        super("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Each case mirrors one interface method. The read order is part of the wire format:
        // reordering or adding a read without the same change on the calling side shifts every
        // later value.
        switch (code) {
            case 1:
                // Case 1 reads, in order: callback binder, AdSizeParcel, AdRequestParcel, a
                // string, then the listener binder.
                CertificateCallback loadBannerIObjectWrapper = CertificateCallback.Stub.asInterface(data.readStrongBinder());
                // Parcelables are read through ParcelUtil with each type's CREATOR.
                AdSizeParcel loadBannerAdSizeParcel = (AdSizeParcel) ParcelUtil.readParcelable(data, AdSizeParcel.CREATOR);
                AdRequestParcel loadBannerAdRequestParcel = (AdRequestParcel) ParcelUtil.readParcelable(data, AdRequestParcel.CREATOR);
                String loadBannerString = data.readString();
                AdapterListener loadBannerAdapterListener;
                IBinder loadBannerAdapterListenerIBinder = data.readStrongBinder();
                // A null listener binder yields a null listener, so loadBanner must accept null.
                if (loadBannerAdapterListenerIBinder == null) {
                    loadBannerAdapterListener = null;
                } else {
                    // queryLocalInterface returns an object only when the binder is local to this
                    // process and registered under this descriptor. For a remote caller it returns
                    // null, and the binder is wrapped in AdapterListenerProxy.
                    IInterface loadBannerI = loadBannerAdapterListenerIBinder
                            .queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (loadBannerI instanceof AdapterListener) {
                        loadBannerAdapterListener = (AdapterListener) loadBannerI;
                    } else {
                        loadBannerAdapterListener = new AdapterListenerProxy(loadBannerAdapterListenerIBinder);
                    }
                }
                // Runs after the last read and before the adapter call, so anything it checks
                // about the remaining data happens before the adapter method runs.
                ParcelUtil.enforceNoDataAvail(data);
                loadBanner(loadBannerIObjectWrapper, loadBannerAdSizeParcel, loadBannerAdRequestParcel, loadBannerString, loadBannerAdapterListener);
                // The header is written only after the method returns normally. An exception
                // thrown by the adapter leaves dispatchTransaction before any reply is written.
                reply.writeNoException();
                return true;
            case 2:
                // Case 2 reads nothing. The header goes first and the result binder after it, the
                // order in which the caller reads the reply.
                CertificateCallback iObjectWrapper = getCertificateCallback();
                reply.writeNoException();
                ParcelUtil.writeStrongInterface(reply, iObjectWrapper);
                return true;
            case 3:
                // Case 3 has the layout of case 1 without the AdSizeParcel: callback, request,
                // string, listener.
                CertificateCallback loadInterstitialIObjectWrapper = CertificateCallback.Stub.asInterface(data.readStrongBinder());
                AdRequestParcel loadInterstitialAdRequestParcel = (AdRequestParcel) ParcelUtil.readParcelable(data, AdRequestParcel.CREATOR);
                String loadInterstitialString = data.readString();
                // The listener is resolved the same way as in case 1: null stays null, a local
                // binder is cast, and a remote one is proxied.
                AdapterListener loadInterstitialAdapterListener;
                IBinder loadInterstitialAdapterListenerIBinder = data.readStrongBinder();
                if (loadInterstitialAdapterListenerIBinder == null) {
                    loadInterstitialAdapterListener = null;
                } else {
                    IInterface loadInterstitialI = loadInterstitialAdapterListenerIBinder
                            .queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (loadInterstitialI instanceof AdapterListener) {
                        loadInterstitialAdapterListener = (AdapterListener) loadInterstitialI;
                    } else {
                        loadInterstitialAdapterListener = new AdapterListenerProxy(loadInterstitialAdapterListenerIBinder);
                    }
                }
                ParcelUtil.enforceNoDataAvail(data);
                loadInterstitial(loadInterstitialIObjectWrapper, loadInterstitialAdRequestParcel, loadInterstitialString, loadInterstitialAdapterListener);
                reply.writeNoException();
                return true;
            case 4:
                // Cases 4, 5, 8, 9 and 12 read nothing and write only the header.
                showInterstitial();
                reply.writeNoException();
                return true;
            case 5:
                destroy();
                reply.writeNoException();
                return true;
            case 6:
                // Case 6 is case 1 with a second string read right after the first. Both strings
                // are passed in the order they were read.
                CertificateCallback loadBannerWithParametersIObjectWrapper = CertificateCallback.Stub.asInterface(data.readStrongBinder());
                AdSizeParcel loadBannerWithParametersAdSizeParcel = (AdSizeParcel) ParcelUtil.readParcelable(data, AdSizeParcel.CREATOR);
                AdRequestParcel loadBannerWithParametersAdRequestParcel = (AdRequestParcel) ParcelUtil.readParcelable(data, AdRequestParcel.CREATOR);
                String loadBannerWithParametersString = data.readString();
                String loadBannerWithParametersString1 = data.readString();
                // Listener resolution again follows case 1.
                AdapterListener loadBannerWithParametersAdapterListener;
                IBinder loadBannerWithParametersAdapterListenerIBinder = data.readStrongBinder();
                if (loadBannerWithParametersAdapterListenerIBinder == null) {
                    loadBannerWithParametersAdapterListener = null;
                } else {
                    IInterface loadBannerWithParametersI = loadBannerWithParametersAdapterListenerIBinder
                            .queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (loadBannerWithParametersI instanceof AdapterListener) {
                        loadBannerWithParametersAdapterListener = (AdapterListener) loadBannerWithParametersI;
                    } else {
                        loadBannerWithParametersAdapterListener = new AdapterListenerProxy(loadBannerWithParametersAdapterListenerIBinder);
                    }
                }
                ParcelUtil.enforceNoDataAvail(data);
                loadBannerWithParameters(loadBannerWithParametersIObjectWrapper, loadBannerWithParametersAdSizeParcel, loadBannerWithParametersAdRequestParcel, loadBannerWithParametersString, loadBannerWithParametersString1, loadBannerWithParametersAdapterListener);
                reply.writeNoException();
                return true;
            case 7:
                // Case 7 is case 3 with the same extra string after the first one.
                CertificateCallback loadInterstitialWithParametersIObjectWrapper = CertificateCallback.Stub.asInterface(data.readStrongBinder());
                AdRequestParcel loadInterstitialWithParametersAdRequestParcel = (AdRequestParcel) ParcelUtil.readParcelable(data, AdRequestParcel.CREATOR);
                String loadInterstitialWithParametersString = data.readString();
                String loadInterstitialWithParametersString1 = data.readString();
                // Listener resolution again follows case 1.
                AdapterListener loadInterstitialWithParametersAdapterListener;
                IBinder loadInterstitialWithParametersAdapterListenerIBinder = data.readStrongBinder();
                if (loadInterstitialWithParametersAdapterListenerIBinder == null) {
                    loadInterstitialWithParametersAdapterListener = null;
                } else {
                    IInterface loadInterstitialWithParametersI = loadInterstitialWithParametersAdapterListenerIBinder
                            .queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (loadInterstitialWithParametersI instanceof AdapterListener) {
                        loadInterstitialWithParametersAdapterListener = (AdapterListener) loadInterstitialWithParametersI;
                    } else {
                        loadInterstitialWithParametersAdapterListener = new AdapterListenerProxy(loadInterstitialWithParametersAdapterListenerIBinder);
                    }
                }
                ParcelUtil.enforceNoDataAvail(data);
                loadInterstitialWithParameters(loadInterstitialWithParametersIObjectWrapper, loadInterstitialWithParametersAdRequestParcel, loadInterstitialWithParametersString, loadInterstitialWithParametersString1, loadInterstitialWithParametersAdapterListener);
                reply.writeNoException();
                return true;
            case 8:
                pause();
                reply.writeNoException();
                return true;
            case 9:
                resume();
                reply.writeNoException();
                return true;
            case 10:
                // Case 10 reads an AdapterCreator binder where other cases read a listener, then a
                // second string after it. No listener is resolved here.
                CertificateCallback initializeIObjectWrapper = CertificateCallback.Stub.asInterface(data.readStrongBinder());
                AdRequestParcel initializeAdRequestParcel = (AdRequestParcel) ParcelUtil.readParcelable(data, AdRequestParcel.CREATOR);
                String initializeString = data.readString();
                AdapterCreator initializeAdapterCreator = AdapterCreatorStub.asInterface(data.readStrongBinder());
                String initializeString2 = data.readString();
                ParcelUtil.enforceNoDataAvail(data);
                initialize(initializeIObjectWrapper, initializeAdRequestParcel, initializeString, initializeAdapterCreator, initializeString2);
                reply.writeNoException();
                return true;
            case 11:
                // Case 11 reads only a request and one string, with no binders.
                AdRequestParcel loadAdAdRequestParcel = (AdRequestParcel) ParcelUtil.readParcelable(data, AdRequestParcel.CREATOR);
                String loadAdString = data.readString();
                ParcelUtil.enforceNoDataAvail(data);
                loadAd(loadAdAdRequestParcel, loadAdString);
                reply.writeNoException();
                return true;
            case 12:
                showVideo();
                reply.writeNoException();
                return true;
            case 13:
                // Booleans are replied as an int written after the header: 1 for true, 0 for
                // false. For example, when isInitialized() returns true the reply holds the header
                // followed by the int 1.
                int isInitialized = isInitialized() ? 1 : 0;
                reply.writeNoException();
                ClassLoader isInitializedClassLoader = ParcelUtil.classLoader;
                reply.writeInt(isInitialized);
                return true;
            case 14:
                // Case 14 reads the case 6 layout without the size parcel, then adds an
                // AdapterOptionsParcel and a string list after the listener.
                CertificateCallback loadNativeAdIObjectWrapper = CertificateCallback.Stub.asInterface(data.readStrongBinder());
                AdRequestParcel loadNativeAdAdRequestParcel = (AdRequestParcel) ParcelUtil.readParcelable(data, AdRequestParcel.CREATOR);
                String loadNativeAdString = data.readString();
                String loadNativeAdString2 = data.readString();
                // Listener resolution follows case 1.
                AdapterListener loadNativeAdAdapterListener;
                IBinder loadNativeAdAdapterListenerIBinder = data.readStrongBinder();
                if (loadNativeAdAdapterListenerIBinder == null) {
                    loadNativeAdAdapterListener = null;
                } else {
                    IInterface loadNativeAdI = loadNativeAdAdapterListenerIBinder
                            .queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (loadNativeAdI instanceof AdapterListener) {
                        loadNativeAdAdapterListener = (AdapterListener) loadNativeAdI;
                    } else {
                        loadNativeAdAdapterListener = new AdapterListenerProxy(loadNativeAdAdapterListenerIBinder);
                    }
                }
                AdapterOptionsParcel loadNativeAdAdapterOptionsParcel = (AdapterOptionsParcel) ParcelUtil.readParcelable(data, AdapterOptionsParcel.CREATOR);
                // createStringArrayList returns null when the caller wrote a null list, so
                // loadNativeAd may receive null here.
                ArrayList<String> loadNativeAdList = data.createStringArrayList();
                ParcelUtil.enforceNoDataAvail(data);
                loadNativeAd(loadNativeAdIObjectWrapper, loadNativeAdAdRequestParcel, loadNativeAdString, loadNativeAdString2, loadNativeAdAdapterListener, loadNativeAdAdapterOptionsParcel, loadNativeAdList);
                reply.writeNoException();
                return true;
            case 15:
                // Cases 15 and 16 read nothing and always reply with a null interface after the
                // header.
                reply.writeNoException();
                ParcelUtil.writeStrongInterface(reply, null);
                return true;
            case 16:
                reply.writeNoException();
                ParcelUtil.writeStrongInterface(reply, null);
                return true;
            case 17:
                // Cases 17 to 19 read nothing and reply with a Bundle from the matching getter,
                // written after the header.
                Bundle adapterBundle = getAdapterBundle();
                reply.writeNoException();
                ParcelUtil.writeParcelable(reply, adapterBundle);
                return true;
            case 18:
                Bundle versionInfo = getVersionInfo();
                reply.writeNoException();
                ParcelUtil.writeParcelable(reply, versionInfo);
                return true;
            case 19:
                Bundle versionBundle = getVersionBundle();
                reply.writeNoException();
                ParcelUtil.writeParcelable(reply, versionBundle);
                return true;
            case 20:
                // Case 20 reads a request and two strings, with no callback or listener binders.
                AdRequestParcel loadAdWithParametersAdRequestParcel = (AdRequestParcel) ParcelUtil.readParcelable(data, AdRequestParcel.CREATOR);
                String loadAdWithParametersString = data.readString();
                String loadAdWithParametersString1 = data.readString();
                ParcelUtil.enforceNoDataAvail(data);
                loadAdWithParameters(loadAdWithParametersAdRequestParcel, loadAdWithParametersString, loadAdWithParametersString1);
                reply.writeNoException();
                return true;
            case 21:
                // Cases 21, 30, 37 and 39 each read exactly one callback binder and nothing else
                // before calling their setter.
                CertificateCallback initializeContextIObjectWrapper = CertificateCallback.Stub.asInterface(data.readStrongBinder());
                ParcelUtil.enforceNoDataAvail(data);
                initializeContext(initializeContextIObjectWrapper);
                reply.writeNoException();
                return true;
            case 22:
                // Case 22 reads nothing and always replies 0, the false value of the case 13
                // encoding.
                reply.writeNoException();
                ClassLoader unsupportedClassLoader = ParcelUtil.classLoader;
                reply.writeInt(0);
                return true;
            case 23:
                CertificateCallback initializeAdaptersIObjectWrapper = CertificateCallback.Stub.asInterface(data.readStrongBinder());
                // Case 23 reads a callback, a creator binder and a string list. As in case 14, the
                // list is null when the caller sent null.
                AdapterCreator initializeAdaptersAdapterCreator = AdapterCreatorStub.asInterface(data.readStrongBinder());
                ArrayList<String> initializeAdaptersList = data.createStringArrayList();
                ParcelUtil.enforceNoDataAvail(data);
                initializeAdapters(initializeAdaptersIObjectWrapper, initializeAdaptersAdapterCreator, initializeAdaptersList);
                reply.writeNoException();
                return true;
            case 24:
                // Cases 24, 26, 27 and 36 reply with an interface from a getter, written as a
                // strong binder after the header.
                CustomTemplateAd customTemplateAd = getCustomTemplateAd();
                reply.writeNoException();
                ParcelUtil.writeStrongInterface(reply, customTemplateAd);
                return true;
            case 25:
                // Case 25 reads one boolean through ParcelUtil and nothing more.
                boolean setMutedBoolean = ParcelUtil.readBoolean(data);
                ParcelUtil.enforceNoDataAvail(data);
                setMuted(setMutedBoolean);
                reply.writeNoException();
                return true;
            case 26:
                VideoController videoController = getVideoController();
                reply.writeNoException();
                ParcelUtil.writeStrongInterface(reply, videoController);
                return true;
            case 27:
                NativeAdMapper nativeAdMapper = getNativeAdMapper();
                reply.writeNoException();
                ParcelUtil.writeStrongInterface(reply, nativeAdMapper);
                return true;
            case 28:
                // Case 28 uses the four-argument layout of case 3: callback, request, string,
                // listener.
                CertificateCallback loadRewardedAdIObjectWrapper = CertificateCallback.Stub.asInterface(data.readStrongBinder());
                AdRequestParcel loadRewardedAdAdRequestParcel = (AdRequestParcel) ParcelUtil.readParcelable(data, AdRequestParcel.CREATOR);
                String loadRewardedAdString = data.readString();
                // Listener resolution follows case 1.
                AdapterListener loadRewardedAdAdapterListener;
                IBinder loadRewardedAdAdapterListenerIBinder = data.readStrongBinder();
                if (loadRewardedAdAdapterListenerIBinder == null) {
                    loadRewardedAdAdapterListener = null;
                } else {
                    IInterface loadRewardedAdI = loadRewardedAdAdapterListenerIBinder
                            .queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (loadRewardedAdI instanceof AdapterListener) {
                        loadRewardedAdAdapterListener = (AdapterListener) loadRewardedAdI;
                    } else {
                        loadRewardedAdAdapterListener = new AdapterListenerProxy(loadRewardedAdAdapterListenerIBinder);
                    }
                }
                ParcelUtil.enforceNoDataAvail(data);
                loadRewardedAd(loadRewardedAdIObjectWrapper, loadRewardedAdAdRequestParcel, loadRewardedAdString, loadRewardedAdAdapterListener);
                reply.writeNoException();
                return true;
            // There is no case 29, so that code reaches default and returns false.
            case 30:
                CertificateCallback setContextIObjectWrapper = CertificateCallback.Stub.asInterface(data.readStrongBinder());
                ParcelUtil.enforceNoDataAvail(data);
                setContext(setContextIObjectWrapper);
                reply.writeNoException();
                return true;
            case 31:
                CertificateCallback setResponseInfoIObjectWrapper = CertificateCallback.Stub.asInterface(data.readStrongBinder());
                ResponseInfo setResponseInfoResponseInfo = ResponseInfoStub.asInterface(data.readStrongBinder());
                // createTypedArrayList builds each element with ResponseInfoItem.CREATOR and
                // returns null when the caller wrote a null list.
                ArrayList<ResponseInfoItem> setResponseInfoList = data.createTypedArrayList(ResponseInfoItem.CREATOR);
                ParcelUtil.enforceNoDataAvail(data);
                setResponseInfo(setResponseInfoIObjectWrapper, setResponseInfoResponseInfo, setResponseInfoList);
                reply.writeNoException();
                return true;
            case 32:
                // Case 32 has the case 28 layout and calls loadAdWithListener.
                CertificateCallback loadAdWithListenerIObjectWrapper = CertificateCallback.Stub.asInterface(data.readStrongBinder());
                AdRequestParcel loadAdWithListenerAdRequestParcel = (AdRequestParcel) ParcelUtil.readParcelable(data, AdRequestParcel.CREATOR);
                String loadAdWithListenerString = data.readString();
                // Listener resolution follows case 1.
                AdapterListener loadAdWithListenerAdapterListener;
                IBinder loadAdWithListenerAdapterListenerIBinder = data.readStrongBinder();
                if (loadAdWithListenerAdapterListenerIBinder == null) {
                    loadAdWithListenerAdapterListener = null;
                } else {
                    IInterface loadAdWithListenerI = loadAdWithListenerAdapterListenerIBinder
                            .queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (loadAdWithListenerI instanceof AdapterListener) {
                        loadAdWithListenerAdapterListener = (AdapterListener) loadAdWithListenerI;
                    } else {
                        loadAdWithListenerAdapterListener = new AdapterListenerProxy(loadAdWithListenerAdapterListenerIBinder);
                    }
                }
                ParcelUtil.enforceNoDataAvail(data);
                loadAdWithListener(loadAdWithListenerIObjectWrapper, loadAdWithListenerAdRequestParcel, loadAdWithListenerString, loadAdWithListenerAdapterListener);
                reply.writeNoException();
                return true;
            case 33:
                // Cases 33 and 34 read nothing and reply with an AdapterResponse from two separate
                // getters.
                AdapterResponse getAdapterResponseInfoBundleAdapterResponse = getAdapterResponse();
                reply.writeNoException();
                ParcelUtil.writeParcelable(reply, getAdapterResponseInfoBundleAdapterResponse);
                return true;
            case 34:
                AdapterResponse getAdapterResponseInfoBundle2AdapterResponse = getSecondaryAdapterResponse();
                reply.writeNoException();
                ParcelUtil.writeParcelable(reply, getAdapterResponseInfoBundle2AdapterResponse);
                return true;
            case 35:
                // Case 35 has the case 6 layout, size then request then two strings then listener,
                // and calls loadSizedAd.
                CertificateCallback loadSizedAdIObjectWrapper = CertificateCallback.Stub.asInterface(data.readStrongBinder());
                AdSizeParcel loadSizedAdAdSizeParcel = (AdSizeParcel) ParcelUtil.readParcelable(data, AdSizeParcel.CREATOR);
                AdRequestParcel loadSizedAdAdRequestParcel = (AdRequestParcel) ParcelUtil.readParcelable(data, AdRequestParcel.CREATOR);
                String loadSizedAdString = data.readString();
                String loadSizedAdString1 = data.readString();
                // Listener resolution follows case 1.
                AdapterListener loadSizedAdAdapterListener;
                IBinder loadSizedAdAdapterListenerIBinder = data.readStrongBinder();
                if (loadSizedAdAdapterListenerIBinder == null) {
                    loadSizedAdAdapterListener = null;
                } else {
                    IInterface loadSizedAdI = loadSizedAdAdapterListenerIBinder
                            .queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (loadSizedAdI instanceof AdapterListener) {
                        loadSizedAdAdapterListener = (AdapterListener) loadSizedAdI;
                    } else {
                        loadSizedAdAdapterListener = new AdapterListenerProxy(loadSizedAdAdapterListenerIBinder);
                    }
                }
                ParcelUtil.enforceNoDataAvail(data);
                loadSizedAd(loadSizedAdIObjectWrapper, loadSizedAdAdSizeParcel, loadSizedAdAdRequestParcel, loadSizedAdString, loadSizedAdString1, loadSizedAdAdapterListener);
                reply.writeNoException();
                return true;
            case 36:
                AdapterExtension adapterExtension = getAdapterExtension();
                reply.writeNoException();
                ParcelUtil.writeStrongInterface(reply, adapterExtension);
                return true;
            case 37:
                CertificateCallback setCallbackContextIObjectWrapper = CertificateCallback.Stub.asInterface(data.readStrongBinder());
                ParcelUtil.enforceNoDataAvail(data);
                setCallbackContext(setCallbackContextIObjectWrapper);
                reply.writeNoException();
                return true;
            case 38:
                // Case 38 reads the case 28 layout. Despite the local variable names, the
                // arguments go to loadNativeWithListener.
                CertificateCallback loadAdWithCallbackIObjectWrapper = CertificateCallback.Stub.asInterface(data.readStrongBinder());
                AdRequestParcel loadAdWithCallbackAdRequestParcel = (AdRequestParcel) ParcelUtil.readParcelable(data, AdRequestParcel.CREATOR);
                String loadAdWithCallbackString = data.readString();
                // Listener resolution follows case 1.
                AdapterListener loadAdWithCallbackAdapterListener;
                IBinder loadAdWithCallbackAdapterListenerIBinder = data.readStrongBinder();
                if (loadAdWithCallbackAdapterListenerIBinder == null) {
                    loadAdWithCallbackAdapterListener = null;
                } else {
                    IInterface loadAdWithCallbackI = loadAdWithCallbackAdapterListenerIBinder
                            .queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (loadAdWithCallbackI instanceof AdapterListener) {
                        loadAdWithCallbackAdapterListener = (AdapterListener) loadAdWithCallbackI;
                    } else {
                        loadAdWithCallbackAdapterListener = new AdapterListenerProxy(loadAdWithCallbackAdapterListenerIBinder);
                    }
                }
                ParcelUtil.enforceNoDataAvail(data);
                loadNativeWithListener(loadAdWithCallbackIObjectWrapper, loadAdWithCallbackAdRequestParcel, loadAdWithCallbackString, loadAdWithCallbackAdapterListener);
                reply.writeNoException();
                return true;
            case 39:
                CertificateCallback setInitialContextIObjectWrapper = CertificateCallback.Stub.asInterface(data.readStrongBinder());
                ParcelUtil.enforceNoDataAvail(data);
                setInitialContext(setInitialContextIObjectWrapper);
                reply.writeNoException();
                return true;
            // Unrecognized codes read nothing, write nothing to the reply and return false.
            default:
                return false;
        }
    }
}
