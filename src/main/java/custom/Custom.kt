/*
 * Declares CustomHandler, a marker interface with no members.
 */
package custom

interface CustomHandler
