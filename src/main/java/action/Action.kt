/*
 * Declares the handler type that the action-taking binders hold.
 */
package action

/**
 * No members. ActionBinder and the text, image and gif binders each hold one.
 */
interface DivActionHandler
