/*
 * Declares DivStateCache, a class with no members.
 */
package cache

class DivStateCache
