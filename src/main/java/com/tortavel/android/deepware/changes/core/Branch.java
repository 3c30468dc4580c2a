package com.tortavel.android.deepware.changes.core;

import com.tortavel.android.deepware.changes.model.ColorCode;

/**
 * Nodo del árbol de estados. Cada nodo posee un estado, su pariente
 * inmediatamente superior y su descendiente directo, producto de la
 * mutación de este estado.
 */
public class Branch {
	
	/**
	 * Codigo del estado de este nodo.
	 */
	ColorCode state;
	
	/**
	 * Pariente inmediatamente superior del nodo, salvo cuando este es el
	 * primero de las ramas especulativas.
	 */
	Branch parent;
	
	/**
	 * Descendiente directo del nodo.
	 */
	Branch child;
	
	/**
	 * Ventana de Android. Se usa para cambiar el elemento que se encuentra
	 * de primero en el árbol.
	 */
	final HexagramListActivity owner;
	/**
	 * View mode. rotateMode cycles it 0→1→3→2→0. It decides how buildChild derives the child: 0 a
	 * simplified copy, 1 nuclearCode, 2 reverse, 3 swapHalves.
	 */
	int mode;
	boolean fixed;
	boolean done;
	
	/**
	 * Starts as this node and is set to null by collapse. split builds from root, not from this.
	 */
	Branch root;
	
	public Branch(HexagramListActivity owner, ColorCode state, Branch parent) {
		this.owner = owner;
		this.state = new ColorCode();
		this.mode = 0;
		this.fixed = false;
		this.done = false;
		setState(state);
		setParent(parent);
		this.root = this;
		// The child is built here, so construction recurses down the chain. Every new node starts
		// in mode 0, so the recursion stops at the first descendant without marks.
		buildChild();
	}
	
	protected ColorCode getState() {
		return state;
	}
	
	/**
	 * Swaps 6↔9 and 7↔8. Any other digit is left unchanged.
	 */
	protected void mirrorCell(int celda) {
		String c = state.digitAt(celda);
		if (c.equals("6")) {
			state.setDigit(celda, "9");
		} else if (c.equals("7")) {
			state.setDigit(celda, "8");
		} else if (c.equals("8")) {
			state.setDigit(celda, "7");
		} else if (c.equals("9")) {
			state.setDigit(celda, "6");
		}
	}
	
	protected void setState(ColorCode state) {
		this.state = state;
	}
	
	protected void setParent(Branch parent) {
		this.parent = parent;
	}
	
	protected void setFixed(boolean fixed) {
		this.fixed = fixed;
	}
	
	protected Branch getParent() {
		return this.parent;
	}
	
	/**
	 * Swaps 6↔8 and 7↔9, so applying it twice restores the digit.
	 */
	protected void rotateCell(int celda) {
		String c = state.digitAt(celda);
		if (c.equals("6")) {
			state.setDigit(celda, "8");
		} else if (c.equals("8")) {
			state.setDigit(celda, "6");
		} else if (c.equals("7")) {
			state.setDigit(celda, "9");
		} else if (c.equals("9")) {
			state.setDigit(celda, "7");
		}
	}
	
	protected void setChild(Branch child) {
		this.child = child;
	}
	
	protected void setDone(boolean done) {
		this.done = done;
	}
	
	protected Branch getChild() {
		return this.child;
	}
	
	/**
	 * Transfiere a los decendientes un cambio hecho sobre una celda en particular.
	 * Si esta rama no posee ninguno crea uno ajustado al modo de vision.
	 */
	protected void propagate(int celda) {
		
		if (this.child != null) {
			
			String c = state.digitAt(celda);
			
			// A value of -1 means no target cell. Only mode 1 ever sets the second target.
			int celdaref = -1;
			int celdaoen = -1;
			
			switch (mode) {
				case 0:
					// Modo normal: la misma celda
					celdaref = celda;
					break;
				case 1:
					// Mode 1 maps cell 2→1, 3→2 and 4, 4→3 and 5, 5→6. Changes to cells 1 and 6
					// reach no child cell.
					if (celda > 1 && celda < 6) {
						switch (celda) {
							case 2:
								celdaref = 1;
								break;
							case 3:
								celdaref = 2;
								celdaoen = 4;
								break;
							case 4:
								celdaref = 3;
								celdaoen = 5;
								break;
							case 5:
								celdaref = 6;
								break;
							default:
								break;
						}
					}
					break;
				case 2:
					// Modo reflejo
					celdaref = 7 - celda;
					break;
				case 3:
					// Intercambio de trigramas
					if (celda < 4) {
						celdaref = celda + 3;
					} else {
						celdaref = celda - 3;
					}
					break;
				default:
					break;
			}
			
			String mirror = ColorCode.normalizeDigit(c);
			
			if (celdaref != -1) {
				String oen = child.getState().digitAt(celdaref);
				// If the child cell holds 6 while the value is 8, or 9 while it is 7, the cell is
				// kept and propagation stops there.
				if (mirror.equals("8") && oen.equals("6")) {
				} else if (mirror.equals("7") && oen.equals("9")) {
				} else {
					child.getState().setDigit(celdaref, mirror);
					// Each step moves one generation down, so a change can run to the end of the
					// chain.
					child.propagate(celdaref);
				}
			}
			
			if (celdaoen != -1) {
				String oen2 = child.getState().digitAt(celdaoen);
				if (mirror.equals("8") && oen2.equals("6")) {
				} else if (mirror.equals("7") && oen2.equals("9")) {
				} else {
					child.getState().setDigit(celdaoen, mirror);
					child.propagate(celdaoen);
				}
			}
			
			// Podar si nos terminamos igualando al origen
			pruneIfSame();
			
		} else {
			// A node without a child only builds one; nothing is copied into it.
			buildChild();
		}
		
	}
	
	protected int getMode() {
		return mode;
	}
	
	/**
	 * Rota entre los modos de vision del estado.
	 */
	protected void rotateMode() {
		switch (mode) {
			case 0:
				mode = 1;
				break;
			case 1:
				mode = 3;
				break;
			case 2:
				mode = 0;
				break;
			case 3:
				mode = 2;
				break;
			default:
				break;
		}
		// The old child was derived under the previous mode, so it is dropped and derived again.
		removeChild();
		buildChild();
	}
	
	/**
	 * Sustituye el estado por el de su descendiente directo, o por el de su
	 * pariente inmediatamente superior, si ya no posee descendientes y ya
	 * no es necesario llevar este estado en al árbol.
	 */
	protected void collapse() {
		// Only a root, or a node whose parent is in mode 0, collapses. With a parent in another
		// mode, nothing changes.
		if (this.parent == null && this.child == null) {
			return;
		} else if (this.parent == null && this.child != null) {
			this.child.setParent(null);
			// The child becomes the first element of the tree in the window.
			owner.setSelectionHandler(this.child);
			this.root = null;
		} else if (this.parent != null && this.child == null
				&& this.parent.getMode() == 0) {
			// The parent keeps only the reduced form of its own code.
			this.parent.setState(new ColorCode(this.parent.getState().redCode()));
			this.parent.removeChild();
			this.root = null;
		} else if (this.parent != null && this.child != null
				&& this.parent.getMode() == 0) {
			// The parent absorbs the child's state and links past this node.
			this.parent.getState().merge(this.child.getState());
			this.parent.setChild(this.child);
			this.child.setParent(this.parent);
			this.root = null;
		}
	}
	
	/**
	 * Divide el estado en dos a partir de la primera celda marcada.
	 */
	protected void split() {
		// Splits only in mode 0 with more than one marked cell. Only cells 1–5 are scanned for the
		// split point.
		if (this.state.countMarked() > 1 && this.mode == 0) {
			ColorCode first = this.state.copy();
			first.rebuild();
			ColorCode second = this.state.copy();
			for (int i = 1; i < 6; i++) {
				if (this.state.digitAt(i).equals("6")) {
					first.setDigit(i, "6");
					second.setDigit(i, "7");
					break;
				} else if (this.state.digitAt(i).equals("9")) {
					first.setDigit(i, "9");
					second.setDigit(i, "8");
					break;
				}
			}
			root.setState(first);
			Branch second_root = new Branch(owner, second, root);
			// This replaces the child the constructor just built with this node's old child.
			second_root.setChild(child);
			child.setParent(second_root);
			root.setChild(second_root);
			// The split repeats down the relinked chain.
			child.split();
		} else {
			return;
		}
	}
	
	/**
	 * Crea el descendiente directo del Branch actual si es necesario.
	 */
	protected void buildChild() {
		// In mode 0 a child exists only while the state has marks. The other modes always build
		// one.
		if (mode == 0) {
			if (this.state.hasMarks()) {
				ColorCode copy = this.state.copy();
				copy.simplify();
				this.child = new Branch(owner, copy, this);
			} else {
				this.child = null;
			}
		} else if (mode == 1) {
			ColorCode copy = this.state.copy();
			copy.simplify();
			this.child = new Branch(owner, new ColorCode(copy.nuclearCode()), this);
		} else if (mode == 2) {
			ColorCode copy = this.state.copy();
			copy.simplify();
			this.child = new Branch(owner, new ColorCode(copy.reverse()), this);
		} else if (mode == 3) {
			ColorCode copy = this.state.copy();
			copy.simplify();
			this.child = new Branch(owner, new ColorCode(copy.swapHalves()), this);
		}
	}
	
	/**
	 * Elimina todos los Branch descendientes de este, incluyendo la referencia
	 * en su conexión con este mismo.
	 */
	protected void removeChild() {
		// The parent link is cut first, then the whole descendant chain is cleared recursively.
		if (this.child != null) {
			this.child.setParent(null);
			this.child.removeChild();
			this.setChild(null);
		}
	}
	
	/**
	 * Elimina toda la rama descendiente si es igual a la especulación inicial.
	 */
	protected void pruneIfSame() {
		// This compares the child's reduced code with the root's full code, and only in mode 0.
		if ((this.child != null)
				&& (this.child.getState().redCode().equals(this.root.getState()
						.getCode()) && this.mode == 0)) {
			removeChild();
		}
	}
	
	protected boolean isFixed() {
		return this.fixed;
	}
	
	protected boolean isDone() {
		return this.done;
	}
	
}
