/*
 * Rewrites the arguments of argument-holding nodes in place. Binary nodes recurse into both sides,
 * and other nodes have each argument passed through ArgReplacer with one shared ExprRewriter.
 */
package IxriNex;

import java.util.List;

// Walks the expression tree and replaces each argument with its rewritten form.
final class TypeRewriter extends NodeVisitor {

	private final ExprRewriter rewriter = new ExprRewriter();

	public TypeRewriter(NodeVisitor os, List<Exception> warnings) {
		super(os, warnings);
	}

	@Override
	public void visitNode(VisitNode expr, VisitContext cx, VisitState state) throws Exception {
		// Nodes that are not ArgsNode, including such children of a binary node, are left
		// untouched.
		if (!(expr instanceof ArgsNode))
			return;
		
		if (expr instanceof BinaryNode) {
			visitNode(((BinaryNode)expr).left(), cx, state);
			visitNode(((BinaryNode)expr).right(), cx, state);
			return;
		}
		
		ArgList list = expr.getArgs();
		
		for (int i = 0; i < list.size(); i++) {
			ExprArg arg = (ExprArg)expr.getArgs().get(i);
			ExprArg replacement = (ExprArg)ArgReplacer.replace(arg, null, rewriter);
			
			// The list slot is set only when a different object comes back.
			if (arg != replacement)
				list.set(i, replacement);
		}
		
		expr.setArgs(list);
	}
}
