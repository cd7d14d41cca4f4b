/*
 * Opens a chapter's detail screen from the serialized PoemBean in the intent. It places a
 * PoemFragment built from the whole bean in poemLayout, and an AnalysisFragment given only the
 * analysis string in analysisLayout.
 */
package com.melderen.laozi;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.melderen.laozi.bean.PoemBean;
import com.melderen.laozi.fragment.AnalysisFragment;
import com.melderen.laozi.fragment.PoemFragment;

/**
 * One chapter under "bean": its text, then its analysis.
 */
public class DetailActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        PoemBean bean = (PoemBean) getIntent().getSerializableExtra("bean");
        // Adds the fragments only on a fresh start; after recreation the fragment manager restores
        // both itself, and adding them again would stack duplicates.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.poemLayout, PoemFragment.newInstance(bean))
                    .add(R.id.analysisLayout, AnalysisFragment.newInstance(bean.getAnalysis()))
                    .commit();
        }
    }
}
