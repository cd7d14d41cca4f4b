/*
 * Displays one PoemBean passed as a serializable argument. The title and author are taken from the
 * bean's title, and the body from its text. checkReadMode gives the title and body the stored font
 * size and the day or night color; the author line keeps its layout styling. Tapping the body
 * opens ArticleGridViewActivity, passing the trimmed text under the key "poem".
 */
package com.melderen.laozi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melderen.laozi.ArticleGridViewActivity;
import com.melderen.laozi.R;
import com.melderen.laozi.bean.PoemBean;

public class PoemFragment extends BaseFragment implements View.OnClickListener {
    private PoemBean bean;
    private TextView titleText, authorText, contentText;

    public static Fragment newInstance(PoemBean bean) {
        Fragment fragment = new PoemFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void checkReadMode() {
        super.checkReadMode();
        titleText.setTextSize(mySPEdit.getFontSize());
        contentText.setTextSize(mySPEdit.getFontSize());
        if (mySPEdit.getIsDayMode()) {
            titleText.setTextColor(getResources().getColor(R.color.black));
            contentText.setTextColor(getResources().getColor(R.color.black));
        } else {
            titleText.setTextColor(getResources().getColor(R.color.gray_text_color));
            contentText.setTextColor(getResources().getColor(R.color.gray_text_color));
        }
    }

    @Override
    public void onClick(View v) {
        // Only contentText has this listener, so every other id falls through to default.
        switch (v.getId()) {
            case R.id.contentText:
                Intent intent = new Intent(getActivity(), ArticleGridViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("poem", bean.getGushi().trim());
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so bean is set before onCreateView uses it.
        bean = (PoemBean) getArguments().getSerializable("bean");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_poem, container, false);
        titleText = rootView.findViewById(R.id.titleText);
        // Expects a full-width colon in the title: the part after it is the title and the part
        // before it is the author. Example: "A：B" shows title "B" and author "A/李耳".
        titleText.setText(bean.getTitle().split("：")[1]);
        authorText = rootView.findViewById(R.id.authorText);
        authorText.setText(bean.getTitle().split("：")[0] + "/李耳");
        contentText = rootView.findViewById(R.id.contentText);
        contentText.setText(bean.getGushi());
        contentText.setOnClickListener(this);
        return rootView;
    }
}
