/*
 * Builds a fixed help page at run time inside layer_help. initialize sets the title and back key,
 * then init appends four sections in order, each a white 20sp heading followed by a
 * CyribexHelpNoteView filled from string resources. The fragment ignores event-bus data and only
 * disposes its subscription when memory is cleared.
 */
package com.cyribex.mobile_controller.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.base.BaseFragment;
import com.cyribex.mobile_controller.data.BaseEventBusData;
import com.cyribex.mobile_controller.ui.view.custom.CyribexHelpNoteView;

public class HelpProblemFragment extends BaseFragment {
    public static final String TAG = HelpProblemFragment.class.getSimpleName();

    // bind view
    @BindView(R.id.layer_help)
    ViewGroup layer_help;

    public static HelpProblemFragment newInstance(Bundle args) {
        if(args == null) {
            args = new Bundle();
        }

        HelpProblemFragment instance = new HelpProblemFragment();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mainView = inflater.inflate(R.layout.fragment_help_problem, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void initialize() {
        setHasOptionsMenu(true);
        setBackKey(true);
        setTitle(getString(R.string.Help));

        // init only appends to layer_help and never removes anything, so each call adds another
        // full set of sections.
        init();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void clearMemory() {
        if(subscription != null && !subscription.isDisposed())
            subscription.dispose();
    }

    /**
     * Every event is ignored.
     */
    @Override
    public void receiveEventBusData(BaseEventBusData eventBusData) {

    }

    private void init() {
        LinearLayout.LayoutParams noteUnderLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // 뷰는 동적할당한다.
        TextView title = new TextView(context);
        title.setText(getString(R.string.help_setting_network));
        // setTextSize with a plain float uses sp units, so the headings scale with the user's font
        // size setting.
        title.setTextSize(20);
        title.setTextColor(getResources().getColor(R.color.White));
        // Children are appended in call order, so headings and notes appear top to bottom as
        // written here.
        layer_help.addView(title);
        // 노트 1안에 서브는 두개다.
        CyribexHelpNoteView note1 = new CyribexHelpNoteView(context);
        note1.update(getString(R.string.help_step1_title));
        // note1 안에 서브다.
        note1.addSub(getString(R.string.help_step1_child1_title), getString(R.string.help_step1_child1_message));
        note1.addSub(getString(R.string.help_step1_child2_title), "");
        // 여기까지 노트 1모듈이라고 보면됭다.
        layer_help.addView(note1);

        title = new TextView(context);
        // Headings after the first start with a newline, which leaves a blank line above them to
        // separate the sections.
        title.setText("\n" + getString(R.string.help_step2_title));
        title.setTextSize(20);
        title.setTextColor(getResources().getColor(R.color.White));
        layer_help.addView(title);
        CyribexHelpNoteView note2 = new CyribexHelpNoteView(context);
        note2.update("");
        note2.addSub(getString(R.string.help_step2_child1_title), getString(R.string.help_step2_child1_message));
        note2.addSub(getString(R.string.help_step2_child2_title), getString(R.string.help_step2_child2_message));
        layer_help.addView(note2);

        title = new TextView(context);
        title.setText("\n" + getString(R.string.help_step3_title));
        title.setTextSize(20);
        title.setTextColor(getResources().getColor(R.color.White));
        layer_help.addView(title);
        CyribexHelpNoteView note3 = new CyribexHelpNoteView(context);
        note3.update("");
        note3.addSub(getString(R.string.help_step3_child1_title), "");
        layer_help.addView(note3);

        // The fourth section comes last and, like the first, passes a string resource to update
        // rather than an empty string.
        title = new TextView(context);
        title.setText("\n" + getString(R.string.help_step4_title));
        title.setTextSize(20);
        title.setTextColor(getResources().getColor(R.color.White));
        layer_help.addView(title);
        CyribexHelpNoteView note4 = new CyribexHelpNoteView(context);
        note4.update(getString(R.string.help_step4_child1_title));
        note4.addSub(getString(R.string.help_step4_child2_title), "");
        layer_help.addView(note4);
    }
}
