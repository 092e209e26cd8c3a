/**
 * The Amadeus clipboard. Only one element can be stored on it.
 */
class Clipboard {

	/**
	 * obj refers to the element stored on the clipboard.
	 */
	Object obj = null;

}
