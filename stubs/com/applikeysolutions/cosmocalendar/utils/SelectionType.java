// Stand-in for cosmocalendar, which the registry does not serve: the way days are picked.
package com.applikeysolutions.cosmocalendar.utils;

public enum SelectionType {
    RANGE
}
