// Stand-in for SlidingMenu (com.jeremyfeinstein.slidingmenu.lib): only named as a field type.
package com.jeremyfeinstein.slidingmenu.lib;

public class SlidingMenu {
}
