/*
 * Shows a passed-in string as a grid of single characters: onCreate splits the intent's "poem"
 * extra and hands the pieces to a plain ArrayAdapter on the grid view.
 */
package com.melderen.laozi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.GridView;

/**
 * The text under "poem" in a grid, one character to a cell.
 */
public class ArticleGridViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_grid);
        // The "poem" extra must be present. Splitting on the empty pattern gives one element per
        // char with no leading empty element, so "道可道。" yields four cells with "可" at index 1.
        String[] characters = getIntent().getStringExtra("poem").split("");
        GridView gridView = findViewById(R.id.gridView);
        gridView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, characters));
    }
}
