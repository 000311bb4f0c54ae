// Stand-in for the maker's yyviewsdklibrary (not available): callback of the bottom list menu.
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

/** Called with the tapped row of YYSDK.showBottomListMenu. */
public interface OnSelectListener {

    /** The row at position with the given text was tapped. */
    void onSelect(int position, String text);
}
