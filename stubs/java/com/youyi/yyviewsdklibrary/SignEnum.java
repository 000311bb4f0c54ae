// Stand-in for the maker's yyviewsdklibrary (not available): the app keys for the signature check.
package com.youyi.yyviewsdklibrary;

/** Which app's signature YYSDK.isRightSign checks. */
public enum SignEnum {
    telvalix
}
