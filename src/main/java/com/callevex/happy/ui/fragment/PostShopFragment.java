/*
 * Form for redeeming one shop item. The name, phone and address fields are joined into one string
 * and sent with the user id, the "skuid" argument, a quantity of 1 and the device id. The submit
 * button validates, then posts, and the response key "info" lets onSuccess toast and close the
 * screen or onError show the error message.
 */
package com.callevex.happy.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.github.norderel.android.aimee.app.listing.RemotePageLoader;
import com.github.norderel.android.aimee.business.BaseBusiness;
import com.github.norderel.android.aimee.business.model.ItemMeta;
import com.github.norderel.android.aimee.error.AimeeError;
import com.github.norderel.android.aimee.util2.DeviceUtils;
import com.callevex.happy.AccountManager;
import com.callevex.happy.R;
import com.callevex.happy.api.ApiRequests;
import com.callevex.happy.util.ToastUtils;

public class PostShopFragment extends HappyFragment {

    private TextInputEditText nameInput, phoneInput, addressInput;

    private String submitInfo;
    private String skuId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The item id is read once here, so getArguments() must be non-null when the fragment is
        // created.
        this.skuId = getArguments().getString("skuid");
    }

    @Override
    public void initViews(LayoutInflater inflater, View rootView) {
        super.initViews(inflater, rootView);

        nameInput = (TextInputEditText) rootView.findViewById(R.id.name_text);
        phoneInput = (TextInputEditText) rootView.findViewById(R.id.phone_text);
        addressInput = (TextInputEditText) rootView.findViewById(R.id.address_text);

        rootView.findViewById(R.id.submit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isInputValid also fills submitInfo, so it must run before submitShop, which
                // sends that string.
                if(isInputValid())
                    submitShop();
            }
        });
    }

    /**
     * Joins name, phone and address with "||". For example, "A", "1" and "B" give "A||1||B". The
     * input is valid only when none of the three fields is empty.
     */
    public boolean isInputValid() {
        if(nameInput != null && nameInput.getEditableText() != null) {
            submitInfo = nameInput.getEditableText().toString();
        }

        if(phoneInput != null && phoneInput.getEditableText() != null) {
            submitInfo +=  "||" + phoneInput.getEditableText().toString();
        }

        if(addressInput != null && addressInput.getEditableText() != null) {
            submitInfo +=  "||" + addressInput.getEditableText().toString();
        }

        return !TextUtils.isEmpty(nameInput.getText()) && !TextUtils.isEmpty(phoneInput.getText())
                && !TextUtils.isEmpty(addressInput.getText());
    }

    public void submitShop() {
        // The quantity is always 1; the device id from DeviceUtils travels with each request.
        RemotePageLoader loader = new RemotePageLoader(ApiRequests.exchangeSku(
                AccountManager.getInstance().getUserId(), skuId, 1, submitInfo,
                DeviceUtils.getDeviceId(getContext())
        ));
        // The key "info" is what onSuccess and onError match; other keys go to the base class.
        BaseBusiness business = new BaseBusiness(loader, "info");
        business.setListener(this);
        business.refresh();
    }

    @Override
    public void onSuccess(String responseId, ItemMeta meta) {
        // On success the form is closed right after the toast.
        if(TextUtils.equals(responseId, "info")) {
            ToastUtils.showShortToast(getContext(), "提交成功");
            finishHostActivity();
        } else super.onSuccess(responseId, meta);
    }

    @Override
    public void onError(String responseId, AimeeError error) {
        if(TextUtils.equals(responseId, "info")) {
            ToastUtils.showShortToast(getContext(), error.getMessage());
        } else super.onError(responseId, error);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_post_shop;
    }
}
