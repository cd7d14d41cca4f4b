/*
 * Shows an analysis text passed as a fragment argument and styles it with the shared reader
 * settings. newInstance stores the string, onCreate reads it back, and onCreateView strips
 * trailing reference and source sections and an anonymous-author tag before displaying it.
 * checkReadMode, which the base class calls on resume and on font-size broadcasts, applies the
 * font size and the day or night text color.
 */
package com.melderen.laozi.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melderen.laozi.R;

public class AnalysisFragment extends BaseFragment {
    private String detail;
    private TextView analysisText;

    public static Fragment newInstance(String detail) {
        Fragment fragment = new AnalysisFragment();
        Bundle bundle = new Bundle();
        bundle.putString("detail", detail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void checkReadMode() {
        super.checkReadMode();
        // Depends on analysisText from onCreateView; the base class calls this on resume, which
        // comes after the view is created.
        analysisText.setTextSize(mySPEdit.getFontSize());
        if (mySPEdit.getIsDayMode()) {
            analysisText.setTextColor(getResources().getColor(R.color.black));
        } else {
            analysisText.setTextColor(getResources().getColor(R.color.gray_text_color));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detail = getArguments().getString("detail");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_poem_analysis, container, false);
        // Cuts everything from the reference marker onward, but only when the back-link marker is
        // also present. Example: "body參考資料：x返回▲" becomes "body".
        if (detail.contains("參考資料：") && detail.contains("返回▲")) {
            detail = detail.substring(0, detail.indexOf("參考資料："));
        }
        if (detail.contains("本頁內容整理自網") && detail.contains("返回▲")) {
            detail = detail.substring(0, detail.indexOf("本頁內容整理自網"));
        }
        // replace removes every occurrence of the tag, not only the first.
        if (detail.contains("作者：佚名")) {
            detail = detail.replace("作者：佚名", "");
        }
        detail = detail.trim();
        analysisText = rootView.findViewById(R.id.analysisText);
        analysisText.setText(detail);
        return rootView;
    }
}
