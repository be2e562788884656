package com.telderel.intratime.features.resetPin;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.api.calls.UserApi;
import app.ui.base.BasePresenter;
import app.ui.base.BaseView;
import app.ui.view.ResetPinView;

import android.util.Patterns;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;

public class ResetPinPresenter extends BasePresenter implements BaseView
{
    private Call pendingCall;

    @Override
    public void detach()
    {
        // Any in-flight request is cancelled and its reference dropped before the base class
        // detaches.
        Call call = pendingCall;
        if (call != null)
        {
            call.cancel();
            pendingCall = null;
        }

        super.detach();
    }

    void requestPinReset(final String email)
    {

        // An invalid address stops here. The view shows the error, and no loading state or request
        // is started.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches())
        {
            notifyView(new ViewCallback()
            {
                @Override
                public void call(Object view)
                {
                    ((ResetPinView) view).showInvalidEmail();
                }
            });

            return;
        }

        notifyLoading();

        // The call is kept so detach can cancel it. The failure and server-error paths clear it.
        pendingCall = UserApi.requestPin(email);
        pendingCall.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call apiCall, Throwable e)
            {
                // IOExceptions count as connectivity problems and are not recorded. Any other
                // throwable goes to Crashlytics with its class and location.
                if (!(e instanceof IOException))
                {
                    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                    crashlytics.log("Class " + ResetPinPresenter.class.getName());
                    crashlytics.log("Where API Call");
                    crashlytics.recordException(e);
                }
                notifyConnectionError();
            }

            @Override
            public void onResponse(Call apiCall, Response response)
            {
                FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();


                // Only a successful response switches the view to the sent panel. Anything else
                // goes through notifyServerError with the response code.
                if (response.isSuccessful())
                {

                    notifyView(new ViewCallback()
                    {
                        @Override
                        public void call(Object view)
                        {
                            ((ResetPinView) view).showResetSent();
                        }
                    });
                }
                else
                {
                    instance.log("email " + email);
                    notifyServerError(response.code(), response);
                }
            }
        });
    }

    private void notifyServerError(final int code, final Response response)
    {
        pendingCall = null;

        notifyView(new ViewCallback() {
            @Override
            public void call(Object view) {
                ((ResetPinView) view).showServerError();
                // Crashlytics records the code and error body only when a response is present.
                if(response != null) {
                    FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
                    instance.log("Class " + ResetPinPresenter.class.getName());
                    instance.log("Where onServerError");
                    instance.log("Code " + code);
                    instance.recordException(new RuntimeException(response.errorBody().toString()));
                }
            }
        });
    }

    private void notifyLoading()
    {
        notifyView(new ViewCallback()
        {
            @Override
            public void call(Object view)
            {
                ((ResetPinView) view).showLoading();
            }
        });
    }

    private void notifyConnectionError()
    {
        pendingCall = null;

        notifyView(new ViewCallback()
        {
            @Override
            public void call(Object view)
            {
                ((ResetPinView) view).showSuccess();
            }
        });
    }
}
