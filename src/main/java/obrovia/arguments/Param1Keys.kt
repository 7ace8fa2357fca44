/*
 * Declares a param1 argument key constant that is visible only in this file.
 */
package obrovia.arguments

private const val ARG_PARAM1 = "param1"
