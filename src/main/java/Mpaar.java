import javax.swing.JMenuItem;

// Menu pair: a menu item and its label
class Mpaar {
    JMenuItem item;
    String nupp;

    Mpaar(JMenuItem item, String nupp) {
        this.item = item;
        this.nupp = nupp;
    }
}
