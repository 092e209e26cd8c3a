/**
 * Pairs a one-byte draw command with one untyped argument object.
 */
class ViewDrawObject {
	
	byte drawCommand;
	Object argument;

	ViewDrawObject(byte drawCommand, Object argument) {
		this.drawCommand = drawCommand;
		this.argument = argument;
		}
	}
