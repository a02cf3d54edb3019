/*
 * Declares an empty abstract class with no members or behaviour.
 */
package com.selmedex.meowbutton.Adapter;

public abstract class AdapterBase
{
}
