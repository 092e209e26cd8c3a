/**
 * A base language of type NONE that converts nothing: parse calls BaseLanguage.Teade_teostamata
 * with the frame and returns false, the other conversion methods and reduce print a console line,
 * the conversions return false, and prepareTex does nothing.
 */
class BaseLanguage0
		extends BaseLanguage
  {

    BaseLanguage0()
      {type= NONE;
      }

      public boolean parse(SketchyText source, SketchyText target, AmFrame frame)
      {
        BaseLanguage.Teade_teostamata(frame);
        return false;
      }

      public boolean sketchify(SketchyText source, SketchyText target, AmFrame frame)
      {
        System.out.println("BaseLang0!!!!");
        return false;
      }

      public boolean normalize(SketchyText source, SketchyText target, AmFrame frame)
      {
        System.out.println("BaseLang0!!!!");
        return false;
      }

      public boolean textualize(SketchyText source, SketchyText target, AmFrame frame)
      {
        System.out.println("BaseLang0!!!!");
        return false;
      }

      void reduce(Sketch sketch)
      {
        System.out.println("BaseLang0!!!!");
      }

      void prepareTex(Sketch sketch)
      {
      }

    /**
     * Gives the head type after type0: for a Sketch the cycle is 0, 1, 2, 5 and back to 0, for
     * other schemes 0 through 7 and back to 0. A value outside the cycle comes back unchanged, so
     * a Sketch with type 3 gets 3.
     */
    byte nextPrimitiveHeadType(Scheme scheme, byte type0)
      {
        if (scheme instanceof Sketch)
          switch (type0)
            {	case 0: return 1;
              case 1: return 2;
              case 2: return 5;
              case 5: return 0;
            }
          else
          switch (type0)
            {	case 0: return 1;
              case 1: return 2;
              case 2: return 3;
              case 3: return 4;
              case 4: return 5;
              case 5: return 6;
              case 6: return 7;
              case 7: return 0;
            }
          return type0;
      }
  }
