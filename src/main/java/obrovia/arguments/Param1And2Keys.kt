/*
 * Declares the param1 and param2 argument key constants, visible only in this file.
 */
package obrovia.arguments

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
