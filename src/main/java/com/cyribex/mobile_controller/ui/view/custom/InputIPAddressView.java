/*
 * Collects a four-part dotted address from four numeric boxes and hands it on when the last box
 * fires a search action. One shared input filter screens every edit of every box. getIPAddress
 * joins the four values with dots. setInitialIP prefills the first three boxes so that only the
 * last needs typing. showKeyboard schedules the soft keyboard through a disposable set that
 * onDestroy clears.
 */
package com.cyribex.mobile_controller.ui.view.custom;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.listener.DelayListener;
import com.cyribex.mobile_controller.utils.Utils;

import io.reactivex.disposables.CompositeDisposable;

public class InputIPAddressView extends RelativeLayout {

    /**
     * Receives the dotted address when a search is triggered with all four boxes filled.
     */
    public interface InputIPAddressViewListener {
        void actionSearch(String ipAddress);
    }

    @BindView(R.id.et_1st)
    EditText et_1st;
    @BindView(R.id.et_2nd)
    EditText et_2nd;
    @BindView(R.id.et_3th)
    EditText et_3th;
    @BindView(R.id.et_4th)
    EditText et_4th;

    private Unbinder unbinder;
    private Context context;
    private LayoutInflater inflater;
    private View mainView;

    private InputIPAddressViewListener listener;
    protected CompositeDisposable subscription = new CompositeDisposable();

    public void setListener(InputIPAddressViewListener listener) {
        this.listener = listener;
    }

    public InputIPAddressView(Context context) {
        super(context);
        initLayout(context);
    }

    public InputIPAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public InputIPAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    public InputIPAddressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout(context);
    }


    @Override
    protected void onDetachedFromWindow() {
        // Bindings are kept across detach, unlike in the other views here. Pending delays end only
        // through onDestroy.
        super.onDetachedFromWindow();
    }

    private void initLayout(Context context) {
        this.context = context;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mainView = inflater.inflate(R.layout.view_input_ipaddress, this, true);
        unbinder = ButterKnife.bind(this, mainView);

        InputFilter[] filters = new InputFilter[1];
        // ipAddressFilter is a field initialiser, so it is already set when the constructor calls
        // initLayout, even though it is declared further down.
        filters[0] = ipAddressFilter;

        // The filter keeps no state between calls, so one array can serve all four boxes.
        // setFilters replaces any filters the boxes already had.
        et_1st.setFilters(filters);
        et_2nd.setFilters(filters);
        et_3th.setFilters(filters);
        et_4th.setFilters(filters);

        et_4th.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    // The action is consumed only when every box has text. Otherwise, returning
                    // false leaves the key to the editor's default handling.
                    if(!TextUtils.isEmpty(et_1st.getText()) &&
                            !TextUtils.isEmpty(et_2nd.getText()) &&
                            !TextUtils.isEmpty(et_3th.getText()) &&
                            !TextUtils.isEmpty(et_4th.getText())){
                        if(listener != null){
                            listener.actionSearch(getIPAddress());
                        }

                        // Returns true even with no listener set, so a complete address always
                        // consumes the action.
                        return true;
                    }
                }
                return false;
            }
        });
    }


    // Rejects input that would make an octet non-numeric or greater than 255
    private InputFilter ipAddressFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The candidate is the box's text with the replaced range swapped for the inserted
            // text. "25" then "6" gives 256 and is dropped; "25" then "5" gives 255 and is kept.
            // Non-digits fail to parse and are dropped.
            String userSetIp = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
            int ipNum;
            try {
                // Deleting the only digit gives an empty candidate that fails to parse. Returning
                // an empty string still applies that deletion, so a box can be cleared.
                ipNum = Integer.parseInt(userSetIp);
            } catch (Exception e) {
                return "";
            }
            if (ipNum > 255) {
                return "";
            } else {
                return source;
            }
        }
    };

    public String getIPAddress() {
        // Returns null unless all four boxes have text, so callers must check the result. Boxes
        // holding a, b, c and d give the text a.b.c.d.
        if(!TextUtils.isEmpty(et_1st.getText()) &&
                !TextUtils.isEmpty(et_2nd.getText()) &&
                !TextUtils.isEmpty(et_3th.getText()) &&
                !TextUtils.isEmpty(et_4th.getText())){

            StringBuffer sb = new StringBuffer();
            sb.append(et_1st.getText().toString());
            sb.append(".");
            sb.append(et_2nd.getText().toString());
            sb.append(".");
            sb.append(et_3th.getText().toString());
            sb.append(".");
            sb.append(et_4th.getText().toString());

            return sb.toString();
        }
        return null;
    }

    public void setInitialIP(String ip1, String ip2, String ip3){
        // Each argument must be non-null, because toString is called on it. The boxes' filter also
        // screens setText, so a non-numeric value or one above 255 leaves the box empty.
        this.et_1st.setText(ip1.toString());
        this.et_2nd.setText(ip2.toString());
        this.et_3th.setText(ip3.toString());
        // The fourth box is made focusable and focused, so typing starts in the box setInitialIP
        // leaves empty.
        this.et_4th.setFocusableInTouchMode(true);
        this.et_4th.requestFocus();
    }

    public void showKeyboard(){
        // Showing the keyboard is deferred by 100 through Utils.delay and registered on
        // subscription, so clearing it before the wait ends drops the call.
        Utils.delay(subscription, 100, new DelayListener() {
            @Override
            public void delayed() {
                Utils.showSoftKeyboard(et_4th);
            }
        });
    }

    /**
     * Ends pending delays. The subscription stays usable, so showKeyboard works on the next show.
     */
    public void onDestroy(){
        subscription.clear();
    }

}
