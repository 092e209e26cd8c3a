import javax.swing.JList;
import javax.swing.ListSelectionModel;

//---------------------------------------------------------------------------
// The choice list of a type-3 AmDialog; the first item is preselected
//---------------------------------------------------------------------------
class AmList extends JList {

	AmList(String[] items) {
		super(items);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setSelectedIndex(0);
	}
}
