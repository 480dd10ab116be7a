/*
 * Picks the AccessibleContext subclass for an ov by comparing its exact runtime class against
 * classes loaded by short name from the unnamed package. Each class is loaded on first use and
 * cached in a static field, so later calls compare references without reflection. A subclass of a
 * listed class never matches and falls through to createFallbackAccessible. Some branches inspect
 * the component further: a button type or menu-bar flag, a table mode, or the parent's glass or
 * content pane. Unmatched components become popups when they are zl instances, and plain panels
 * otherwise.
 */
package com.obnonor.client.component.accessible;

import com.obnonor.client.component.accessible.treetable.AccessibleNListBox;
import com.obnonor.client.component.accessible.treetable.AccessibleNTable;
import com.obnonor.client.component.accessible.treetable.AccessibleNTree;
import com.obnonor.client.component.accessible.treetable.AccessibleNTreeTable;

import java.awt.Container;

import javax.accessibility.AccessibleContext;

import unnamed.bl;
import unnamed.cl;
import unnamed.cv;
import unnamed.dl;
import unnamed.ev;
import unnamed.gi;
import unnamed.hi;
import unnamed.hv;
import unnamed.ji;
import unnamed.ka;
import unnamed.kl;
import unnamed.ml;
import unnamed.nc;
import unnamed.oi;
import unnamed.ol;
import unnamed.ov;
import unnamed.ql;
import unnamed.ri;
import unnamed.tv;
import unnamed.ub;
import unnamed.vb;
import unnamed.xv;
import unnamed.yl;
import unnamed.zl;

public final class AccessibleNFactory 
{
	/**
	 * Lazily filled caches, one per recognized component class, each set by loadClass the first
	 * time its branch is reached.
	 */
	static Class baseComponentClass;
	static Class menuItemClass;
	static Class comboBoxClass;
	static Class desktopPaneClass;
	static Class dialogClass;
	static Class rootPaneClass;
	static Class dragOutlineClass;
	static Class layeredPaneClass;
	static Class menuClass;
	static Class windowDialogClass;
	static Class popupClass;
	static Class popupMenuClass;
	static Class richLabelClass;
	static Class scrollbarClass;
	static Class scrollPaneClass;
	static Class separatorClass;
	static Class splitterClass;
	static Class tabbedPaneClass;
	static Class textFieldClass;
	static Class toggleButtonClass;
	static Class toolbarClass;
	static Class tableClass;
	static Class tabClass;	
	static Class viewportClass;
	static Class windowClass;
    static Class panelClass;
    static Class plainPanelClass;
		
	/**
	 * A private constructor, so the factory is used only through its static methods.
	 */
	private AccessibleNFactory(){
	}
	
	/**
	 * Creates an appropriate Accessible Context for a given component.
	 *
	 * @param component 
	 *        Base component for the Accessible component.
	 * @return AccessibleContext - the accessibility context for the given component
	 * @see javax.accessibility.AccessibleContext
	 */
	public static AccessibleContext createAccessibleComponent(ov component) 
	{
		// Uses getClass rather than instanceof, so each branch matches one exact class.
		Class componentClass = component.getClass();
		
		// The null check loads each class once; afterwards the cached Class is reused on every
		// call.
		if((baseComponentClass == null ? (baseComponentClass = loadClass("ov")) : baseComponentClass).equals(componentClass))
			return createPaneAccessible(component);
			
		else if((menuItemClass == null ? (menuItemClass = loadClass("hv")) : menuItemClass).equals(componentClass))
		{
		    // A button type of 6 gets a menu-item context; every other type gets a plain button
		    // context.
		    if(((hv)component).getButtonType() == 6)
		        return new AccessibleNMenuItem((hv)component);
		    else
		        return new AccessibleNButton((hv)component);
		}
		else if((comboBoxClass == null ? (comboBoxClass = loadClass("cl")) : comboBoxClass).equals(componentClass))
			return new AccessibleNCombobox((cl)component);
			
		else if((desktopPaneClass == null ? (desktopPaneClass = loadClass("yl")) : desktopPaneClass).equals(componentClass))
			return new AccessibleNDesktopPane((yl)component);
			
		else if((dialogClass == null ? (dialogClass = loadClass("oi")) : dialogClass).equals(componentClass))
		    return new AccessibleNDialog((oi)component);
		    
		else if((rootPaneClass == null ? (rootPaneClass = loadClass("ri")) : rootPaneClass).equals(componentClass))
		    return new AccessibleNPanel(component);
		    
		else if((dragOutlineClass == null ? (dragOutlineClass = loadClass("ql")) : dragOutlineClass).equals(componentClass))
		    return new AccessibleNDragOutline((ql)component);
		    
		else if((layeredPaneClass == null ? (layeredPaneClass = loadClass("ev")) : layeredPaneClass).equals(componentClass))
		    return new AccessibleNLayeredPane((ev)component);
		    
		else if((menuClass == null ? (menuClass = loadClass("bl")) : menuClass).equals(componentClass))
		{
		    // The same type-6 test as above decides between a menu-item context and a menu
		    // context.
		    if(((hv)component).getButtonType() == 6)
		        return new AccessibleNMenuItem((bl)component);
		    else
		        return new AccessibleNMenu((bl)component);
		}
		
		else if((windowDialogClass == null ? (windowDialogClass = loadClass("ai")) : windowDialogClass).equals(componentClass))
		    return new AccessibleNDialog((oi)component);
		    
		else if((popupClass == null ? (popupClass = loadClass("zl")) : popupClass).equals(componentClass))
			return new AccessibleNPopup((zl)component);

		else if((popupMenuClass == null ? (popupMenuClass = loadClass("cv")) : popupMenuClass).equals(componentClass))
			return new AccessibleNPopupMenu((cv)component);

		else if((richLabelClass == null ? (richLabelClass = loadClass("hi")) : richLabelClass).equals(componentClass))
		    return new AccessibleNRichLabel((hi)component);
		    
		else if((scrollbarClass == null ? (scrollbarClass = loadClass("ji")) : scrollbarClass).equals(componentClass))
		    return new AccessibleNScrollbar((ji)component); 
		    
		else if((scrollPaneClass == null ? (scrollPaneClass = loadClass("ub")) : scrollPaneClass).equals(componentClass))
			return new AccessibleNScrollPane((ub)component);
			
		else if((separatorClass == null ? (separatorClass = loadClass("xv")) : separatorClass).equals(componentClass))
		    return new AccessibleNSeparator((xv)component);
		    
		else if((splitterClass == null ? (splitterClass = loadClass("ol")) : splitterClass).equals(componentClass))
		    return new AccessibleNSplitter((ol)component); 
		    
		else if((tabbedPaneClass == null ? (tabbedPaneClass = loadClass("dl")) : tabbedPaneClass).equals(componentClass))
		    return new AccessibleNTabbedPane((dl)component); 
		
		else if((textFieldClass == null ? (textFieldClass = loadClass("kl")) : textFieldClass).equals(componentClass))
			return new AccessibleNTextField((kl)component);
			
		else if((toggleButtonClass == null ? (toggleButtonClass = loadClass("gi")) : toggleButtonClass).equals(componentClass))
			return new AccessibleNToggleButton((gi)component);

		else if((toolbarClass == null ? (toolbarClass = loadClass("tv")) : toolbarClass).equals(componentClass))
			if(((tv)component).isMenuBar())
		    	return new AccessibleNMenubar((tv)component);
			else
		   		return new AccessibleNToolbar((tv)component); 

        else if((tableClass == null ? (tableClass = loadClass("ka")) : tableClass).equals(componentClass))
        {
           // The mode picks the view: 2 gives a table, 3 a tree, 4 a list box, and any other value
           // a tree table.
           switch(((ka)component).getMode())
           {
              case 2:
				  return new AccessibleNTable((ka)component);
              case 3:
				  return new AccessibleNTree((ka)component);
              case 4:
				  return new AccessibleNListBox((ka)component);
              default:
				  return new AccessibleNTreeTable((ka)component);
           }           
        }
        
        else if((tabClass == null ? (tabClass = loadClass("ml")) : tabClass).equals(componentClass))
            return new AccessibleNTab((ml)component);
            
        else if((viewportClass == null ? (viewportClass = loadClass("nc")) : viewportClass).equals(componentClass))
            return new AccessibleNViewport((nc)component);
            
		else if((windowClass == null ? (windowClass = loadClass("vb")) : windowClass).equals(componentClass))
		    return new AccessibleNWindow((vb)component);
		    
		else if((panelClass == null ? (panelClass = loadClass("ja")) : panelClass).equals(componentClass))
            return new AccessibleNPanel(component);
            
		else if ((plainPanelClass == null ? (plainPanelClass = loadClass("oa")) : plainPanelClass).equals(componentClass))
            return new AccessibleNPanel(component);
        else
            return createFallbackAccessible(component);
	}
	
	/**
	 * Handles classes with no exact match; a zl subclass still gets a popup context, and
	 * everything else gets a generic panel.
	 */
	protected static AccessibleContext createFallbackAccessible(ov component)
	{
		AccessibleContext accessible = null;
		if( component instanceof zl )
		    accessible = new AccessibleNPopup((zl)component);
		else 
			accessible = new AccessibleNPanel(component);
		
		return accessible;
	}
	
	/**
	 * For a bare ov, a context is picked by the role its parent gives it. It is a glass pane if an
	 * ri parent returns it as its glass pane, a content pane if a yl parent returns it as its
	 * content pane, and a panel otherwise.
	 */
	protected static AccessibleContext createPaneAccessible(ov component)
	{
		AccessibleContext accessible = null;
		Container parent = component.getParent();
		if( (parent != null) && (parent instanceof ri) && ((ri)parent).getGlassPane() == component) 
			accessible = new AccessibleNGlassPane(component);
		else if( (parent != null) && (parent instanceof yl) && ((yl)parent).getContentPane() == component) 
			accessible = new AccessibleNContentPane(component);
		else
			accessible = new AccessibleNPanel(component);
			
		return accessible;
	}
	
	/**
	 * Resolves a short name inside the unnamed package, so "kl" loads unnamed.kl.
	 */
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName("unnamed." + className);
		}
		catch(ClassNotFoundException exception)
		{
			// A missing class surfaces as an Error carrying the original message, not as a checked
			// exception, so callers of createAccessibleComponent need no try block.
			throw new NoClassDefFoundError(exception.getMessage());
		}
	}
}
