/*
 * Empty concrete subclass of NoteTable, with no members of its own.
 */
package com.obvaza.provider2;

public class NoteTableVariantU extends NoteTable
{

    public NoteTableVariantU()
    {
    }

}
