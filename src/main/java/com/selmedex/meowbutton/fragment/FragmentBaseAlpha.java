/*
 * Abstract class with no fields or methods, giving subclasses nothing to inherit.
 */
package com.selmedex.meowbutton.fragment;

public abstract class FragmentBaseAlpha {
}
