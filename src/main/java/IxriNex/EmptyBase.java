/*
 * Declares a subclass of xo that adds nothing and inherits all of its behavior.
 */
package IxriNex;

class EmptyBase extends xo {

}
